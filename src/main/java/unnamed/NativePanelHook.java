/*
 * Installs Xposed hooks into the host app's panel activity, its panel and detail fragments, and
 * its preference classes so that a watch panel can be shown there. The constructor loads every
 * class through the host loader and checks all member signatures in verifyContracts before it
 * hooks anything. It keeps every hook handle in hooks, and any failure unhooks them all and leaves
 * ready false. Per-activity panel state lives in panels, with hostPanels and detailPanels pointing
 * host objects at that state, and releasePanel clears all three. Data work runs on a single-thread
 * executor, and close tears down the receiver and the executor and posts a final task to
 * mainHandler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NativePanelHook implements AutoCloseable {
    private static final String MYDEVICES_PACKAGE = "com.oplus.mydevices";
    private static final String HOST_CLASS = MYDEVICES_PACKAGE + ".bluetooth.PluginPanelHostActivity";
    private static final String PANEL_FRAGMENT = "com.heytap.mydevices.sdk.panel.host.ui.PluginBaseFragment";
    private static final String DETAIL_FRAGMENT = "com.heytap.mydevices.plugin.bluetooth.fragment.BtDetailPageFragment";
    private static final String CARD_VIEW = MYDEVICES_PACKAGE + ".bluetooth.BlueToothCardView";
    private static final String PREF_LISTENER = "androidx.preference.Preference$d";
    private static final String JUMP_PREF = "com.coui.appcompat.preference.COUIJumpPreference";

    public final ClassLoader classLoader;
    public final Context context;
    public final WatchLinkModule module;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a UUID string to a NamedTimestamp of subtitle and issue time. issueToken prunes it and
     * caps it at 16 entries, and close clears it. Concurrent because it is touched from more than
     * one thread.
     */
    public final ConcurrentHashMap pendingTokens = new ConcurrentHashMap();
    /**
     * The CONNECTED and DISCONNECTED constants of the host's ConnectState, read once in the
     * constructor and passed to setConnectStatus by updatePanel.
     */
    public Object connectedState;
    public Object disconnectedState;
    public Class panelFragmentClass;
    public Class detailFragmentClass;
    public Class preferenceClass;
    public Class preferenceGroupClass;
    public Class preferenceListenerClass;
    public Class jumpPreferenceClass;
    public final BooleanCheck remoteSettings;
    /**
     * Activity to DevicePairingState. releasePanel removes entries by activity and then clears the
     * matching entries in the two identity maps.
     */
    public final HashMap panels = new HashMap();
    /**
     * Compared by reference, not equals. releasePanel prunes entries using PanelEntryPredicate
     * built on the released state.
     */
    public final IdentityHashMap hostPanels = new IdentityHashMap();
    public final IdentityHashMap detailPanels = new IdentityHashMap();
    /**
     * Hook handles in install order. On constructor failure each one is unhooked and the list is
     * cleared.
     */
    public final ArrayList hooks = new ArrayList();
    /**
     * A single thread, so the initial sync task and the panel data tasks run one at a time in
     * submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public WatchLinkReceiver syncReceiver;
    /**
     * Written by the constructor and close, read from other threads, hence volatile. ready becomes
     * true only after every hook is installed.
     */
    public volatile boolean closed;
    public volatile boolean ready;
    public volatile WatchCardInfo deviceInfo;

    public NativePanelHook(WatchLinkModule module, ClassLoader classLoader, Context context, BooleanCheck remoteSettings) {
        Method onStartMethod;
        this.module = module;
        this.classLoader = classLoader;
        this.context = context;
        this.remoteSettings = remoteSettings;
        try {
            // Each class must come from the host loader itself. loadClass rejects a class defined
            // by a parent loader, which would aim the hooks at the wrong class.
            Class hostClass = loadClass(HOST_CLASS);
            panelFragmentClass = loadClass(PANEL_FRAGMENT);
            detailFragmentClass = loadClass(DETAIL_FRAGMENT);
            preferenceClass = loadClass("androidx.preference.Preference");
            preferenceGroupClass = loadClass("androidx.preference.PreferenceGroup");
            preferenceListenerClass = loadClass(PREF_LISTENER);
            jumpPreferenceClass = loadClass(JUMP_PREF);
            Class connectStateClass = loadClass("com.oplus.mydevices.domain.entities.device.ConnectState");
            // Static enum fields, so the receiver passed to get is null.
            connectedState = connectStateClass.getField("CONNECTED").get(null);
            disconnectedState = connectStateClass.getField("DISCONNECTED").get(null);

            // The panel provider returned by d0() must be an interface defined by the host's class loader
            onStartMethod = hostClass.getDeclaredMethod("d0");
            Class<?> providerReturnType = onStartMethod.getReturnType();
            if (!providerReturnType.isInterface() || providerReturnType.getClassLoader() != classLoader) {
                throw new NoSuchMethodException("Native panel provider contract changed");
            }
            // The interface's createFragment must return the panel fragment type, and this is
            // checked before any hook exists.
            Method createFragmentInterface = providerReturnType.getMethod("createFragment");
            HookBuilder.checkMethodContract(createFragmentInterface, panelFragmentClass, false);

            // Verify full contracts before any hooking begins
            verifyContracts(hostClass, providerReturnType, connectStateClass);

            // ── Panel provider ──
            hooks.add(hookBuilder(onStartMethod).intercept(new HookInterceptor6(this, classLoader, providerReturnType, (byte) 7)));
            // S and e0 are deoptimized rather than hooked, so calls they make into hooked methods
            // are not compiled past the interceptors.
            module.deoptimize(hostClass.getDeclaredMethod("S"));
            module.deoptimize(hostClass.getDeclaredMethod("e0", boolean.class));

            // ── Panel fragment hooks ──
            hooks.add(hookBuilder(panelFragmentClass.getDeclaredMethod("panelLayoutRes")).intercept(new BluetoothPrefHooker(this, (byte) 2)));
            hooks.add(hookBuilder(panelFragmentClass.getDeclaredMethod("shouldShowRemoveMenuItem")).intercept(new BluetoothPrefHooker(this, (byte) 3)));
            String[] headerMethods = {"bindDeviceHeader", "bindDeviceStateContainer"};
            // Both header binders share one interceptor, mode 4.
            for (int i1 = 0; i1 < 2; i1++) {
                hooks.add(hookBuilder(panelFragmentClass.getDeclaredMethod(headerMethods[i1])).intercept(new BluetoothPrefHooker(this, (byte) 4)));
            }
            hooks.add(hookBuilder(panelFragmentClass.getDeclaredMethod("createLinksPreferenceFragment")).intercept(new BluetoothPrefHooker(this, (byte) 5)));
            hooks.add(hookBuilder(panelFragmentClass.getDeclaredMethod("bindPanelBodyViews", View.class)).intercept(new BluetoothPrefHooker(this, (byte) 6)));

            // Two separate hooks for panel view lifecycle
            Method[] viewHooks = {panelFragmentClass.getDeclaredMethod("initView", View.class), panelFragmentClass.getDeclaredMethod("onPanelContentReloaded")};
            // initView and onPanelContentReloaded share interceptor mode 7, so the first bind and
            // every reload take the same path.
            for (int i1 = 0; i1 < 2; i1++) {
                hooks.add(hookBuilder(viewHooks[i1]).intercept(new BluetoothPrefHooker(this, (byte) 7)));
            }
            hooks.add(hookBuilder(panelFragmentClass.getDeclaredMethod("onDestroyView")).intercept(new BluetoothPrefHooker(this, (byte) 8)));

            // ── Detail fragment hooks ──
            hookDetailPageMethods();

            // ── Activity stop and destroy ──
            String[] actHooks = {"onStop", "onDestroy"};
            for (int i1 = 0; i1 < 2; i1++) {
                String methodName = actHooks[i1];
                // The method name goes into the interceptor so one instance type can tell onStop
                // from onDestroy.
                hooks.add(hookBuilder(hostClass.getDeclaredMethod(methodName)).intercept(new MethodNameHooker(this, methodName, (byte) 12)));
            }

            // ── Activity onStart ──
            hooks.add(hookBuilder(hostClass.getDeclaredMethod("onStart")).intercept(new BluetoothPrefHooker(this, (byte) 0)));

            // Reached only when every lookup and hook above succeeded. ready is set first, then
            // the sync receiver is registered and the success is logged.
            ready = true;
            registerSyncReceiver();
            Logger.log("MYDEVICES_NATIVE_PANEL_HOOK_READY", Log.INFO);
        } catch (Throwable error) {
            // Rollback: each handle is unhooked on its own, and a RuntimeException from one is
            // ignored so the rest are still removed. The object stays usable for close but has
            // ready false and no hooks.
            ready = false;
            for (Object hook : hooks) {
                try {
                    ((XposedInterface.HookHandle) hook).unhook();
                } catch (RuntimeException ignored) {
                }
            }
            hooks.clear();
            Logger.logError("MYDEVICES_NATIVE_PANEL_HOOK_FAILED", error);
        }
    }

    /**
     * Answers java.lang.Object methods for a dynamic proxy. equals is identity and needs exactly
     * one argument, hashCode is the identity hash, and toString is a fixed label. Any other method
     * yields null, so callers must handle those themselves.
     */
    public static Object handleObjectMethod(Object proxy, Method method, Object[] args) {
        return switch (method.getName()) {
            case "equals" -> args != null && args.length == 1 && proxy == args[0];
            case "hashCode" -> System.identityHashCode(proxy);
            case "toString" -> "WatchLinkNativePanelAdapter";
            default -> null;
        };
    }


    /**
     * Depth-first. Every TextView under v gets the same text, and views that are neither TextView
     * nor ViewGroup are left alone.
     */
    public static void setTextRecursive(View v, String t) {
        if (v instanceof TextView tv) {
            tv.setText(t);
        } else if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) setTextRecursive(g.getChildAt(i), t);
        }
    }

    /**
     * Builds a jump preference on the state's activity, sets its key with D0 and its title with
     * O0, attaches a click listener carrying state and tab, and appends it to group with W0. These
     * members were checked in verifyContracts, and reflective failures here propagate to the
     * caller.
     */
    public final Object createPreference(Object group, String title, String key, DevicePairingState state, int tab) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object jump = jumpPreferenceClass.getConstructor(Context.class).newInstance(state.activity);
        preferenceClass.getMethod("D0", String.class).invoke(jump, key);
        preferenceClass.getMethod("O0", CharSequence.class).invoke(jump, title);
        // The listener type exists only in the host loader, so it is implemented by a Proxy
        // defined there, and calls on it go to SettingsLaunchHandler.
        preferenceClass.getMethod("H0", preferenceListenerClass).invoke(jump, Proxy.newProxyInstance(classLoader, new Class[]{preferenceListenerClass}, new SettingsLaunchHandler(this, state, tab)));
        preferenceGroupClass.getMethod("W0", preferenceClass).invoke(group, jump);
        return jump;
    }

    /**
     * A hook id is set only from API version 102 on. It is built from the declaring class's simple
     * name and the method name, for example
     * mydevices.native.panel.PluginBaseFragment.onDestroyView.
     */
    public final XposedInterface.HookBuilder hookBuilder(Method method) {
        var builder = module.hook(method);
        if (module.getApiVersion() >= 102) {
            builder.setId("mydevices.native.panel." + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        }
        return builder;
    }

    /**
     * Hooks onCreate, onViewCreated and onConfigurationChanged, giving each interceptor the
     * same-signature method looked up on the superclass, then hooks onCreatePreferences.
     */
    public final void hookDetailPageMethods() {
        try {
            Method[] detailHooks = {detailFragmentClass.getDeclaredMethod("onCreate", Bundle.class), detailFragmentClass.getDeclaredMethod("onViewCreated", View.class, Bundle.class), detailFragmentClass.getDeclaredMethod("onConfigurationChanged", Configuration.class)};
            for (int i1 = 0; i1 < 3; i1++) {
                Method method = detailHooks[i1];
                Method superMethod = detailFragmentClass.getSuperclass().getMethod(method.getName(), method.getParameterTypes());
                hooks.add(hookBuilder(method).intercept(new HookInterceptor6(this, method, superMethod, (byte) 6)));
            }
            hooks.add(hookBuilder(detailFragmentClass.getDeclaredMethod("onCreatePreferences", Bundle.class, String.class)).intercept(new BluetoothPrefHooker(this, (byte) 1)));
        } catch (Throwable t) {
            // Reflective failures are rethrown unchecked so they reach the constructor's catch,
            // which rolls back every hook already added.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void close() {
        // The flags are set first, and showPanel, for one, reads closed to decide whether to log a
        // failure.
        closed = true;
        ready = false;
        pendingTokens.clear();
        WatchLinkReceiver receiver = syncReceiver;
        if (receiver != null) {
            try {
                // Unregistering a receiver that is no longer registered throws, and that is
                // ignored so close always finishes.
                context.unregisterReceiver(receiver);
            } catch (RuntimeException ignored) {
            }
            syncReceiver = null;
        }
        // shutdown lets queued tasks finish but refuses new ones. The last cleanup runs as a
        // PanelTask on the main looper.
        executor.shutdown();
        mainHandler.post(new PanelTask(this, (byte) 0));
    }

    public final Class loadClass(String name) throws ClassNotFoundException {
        // initialize is false, so the class is loaded without running its static initializers.
        Class c = Class.forName(name, false, classLoader);
        if (c.getClassLoader() != classLoader) throw new ClassNotFoundException("Native panel defining loader changed");
        return c;
    }

    public final String issueToken(String subtitle) {
        // elapsedRealtime is monotonic and includes deep sleep, so token age ignores wall-clock
        // changes.
        long now = SystemClock.elapsedRealtime();
        // Stale entries are dropped before the size check, so expired tokens never count toward
        // the limit. When 16 live tokens remain, null is returned and the caller gets no token.
        pendingTokens.entrySet().removeIf(new ExpiryPredicate(now, (byte) 6));
        // At most 16 tokens may be pending at once
        if (pendingTokens.size() >= 16) return null;
        String value = UUID.randomUUID().toString();
        pendingTokens.put(value, new NamedTimestamp(subtitle, now));
        return value;
    }

    /**
     * Undoes all per-activity state. It closes the session, closes and clears any pending battery
     * overlay, removes the pendingTokens entry keyed by the state's title, and prunes both
     * identity maps. An activity without a panel does nothing.
     */
    public final void releasePanel(Activity activity) {
        DevicePairingState d = (DevicePairingState) panels.remove(activity);
        if (d == null) return;
        d.closeSession();
        BatteryProgressOverlay request = d.pendingRequest;
        if (request != null) request.close();
        d.pendingRequest = null;
        pendingTokens.remove(d.title);
        hostPanels.entrySet().removeIf(new PanelEntryPredicate(d, (byte) 0));
        detailPanels.entrySet().removeIf(new PanelEntryPredicate(d, (byte) 1));
    }

    public final void updatePanel(DevicePairingState s, PanelUpdate u) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        WatchCardInfo server = u.device;
        // Every setter is called reflectively on the card view, with signatures checked in
        // verifyContracts. The name is sanitized before display.
        s.anchorView.getClass().getMethod("setDeviceName", String.class).invoke(s.anchorView, WatchLinkUtils.sanitizeDeviceName(server.name));
        boolean paired = server.connected;
        // Connected status and the real battery level show only when statusKnown and
        // device.connected are both true. Otherwise DISCONNECTED and battery -1 are sent, so
        // statusKnown false with connected true still yields DISCONNECTED and -1.
        Object state = u.statusKnown && paired ? connectedState : disconnectedState;
        s.anchorView.getClass().getMethod("setConnectStatus", connectedState.getClass()).invoke(s.anchorView, state);
        s.anchorView.getClass().getMethod("setBatteryPower", int.class).invoke(s.anchorView, u.statusKnown && paired ? server.battery : -1);
        BatteryProgressOverlay request = s.pendingRequest;
        if (request != null) {
            try {
                request.updateBattery(server, u.statusKnown);
            } catch (ReflectiveOperationException | RuntimeException error) {
                BatteryProgressOverlay r = s.pendingRequest;
                if (r != null) r.close();
                s.pendingRequest = null;
                Logger.logError("MYDEVICES_PANEL_BATTERY_FAILED", error);
            }
        }
        // The hint reads "status pending update" when the status is unknown and "not connected"
        // when it is known. A layout without the hint view is skipped.
        if (!u.statusKnown) {
            View body = s.rootView;
            View root = body.findViewById(getResourceId("id", "device_not_connected_hint_id"));
            if (root != null) setTextRecursive(root, "状态待更新");
        } else {
            View body = s.rootView;
            View root = body.findViewById(getResourceId("id", "device_not_connected_hint_id"));
            if (root != null) setTextRecursive(root, "未连接");
        }
        // A null bitmap leaves the current image in place.
        if (s.thumbnailView != null && u.thumbnail != null) {
            s.thumbnailView.setImageBitmap(u.thumbnail);
        }
    }

    /**
     * Looks up the name in the context's own package. 0 means not found: it is reported and still
     * returned, so callers must treat 0 as absent.
     */
    public final int getResourceId(String kind, String name) {
        int r = context.getResources().getIdentifier(name, kind, context.getPackageName());
        if (r != 0) return r;
        ErrorReporter.report("Missing native panel resource");
        return 0;
    }

    public final void showPanel(DevicePairingState s) {
        // Returns unless the state is attached, has a root view and has no session yet, so
        // repeated calls never open a second session.
        if (!s.isAttached() || s.rootView == null || s.session != null) return;
        try {
            // The controller shares this object's executor and reports back through an AppExecutor
            // bound to this state. subscribe runs before the first data task is queued.
            s.session = new MyDevicesPanelController(context, s.subtitle, executor, new AppExecutor(this, s, (byte) 1));
            s.session.subscribe();
            executor.execute(new PanelDataTask(this, s, (byte) 2));
            Logger.log("MYDEVICES_NATIVE_PANEL_SHOWN", Log.INFO);
        } catch (RuntimeException error) {
            // A half-built session is closed. Errors are logged only while not closed, so failures
            // after close stay silent.
            s.closeSession();
            if (!closed) {
                Logger.logError("MYDEVICES_NATIVE_PANEL_DATA_FAILED", error);
            }
        }
    }

    public final void registerSyncReceiver() {
        syncReceiver = new WatchLinkReceiver(this, (byte) 16);
        try {
            // Flag 2 is Context.RECEIVER_EXPORTED. On failure syncReceiver is left null so close
            // skips unregistering.
            context.registerReceiver(syncReceiver, new IntentFilter("io.github.exampledev.watchlink.mydevices.SYNC_V1"), 2);
        } catch (RuntimeException error) {
            syncReceiver = null;
            Logger.logError("MYDEVICES_PANEL_IDENTITY_SUBSCRIBE_FAILED", error);
        }
        // The initial sync task is queued even when registration failed.
        executor.execute(new PanelTask(this, (byte) 1));
    }



    /**
     * Checks every reflected member that the hooks and helpers rely on before anything is hooked,
     * so a changed host fails setup up front. Missing members throw from getDeclaredMethod or
     * getConstructor, and type mismatches go to ErrorReporter.fail.
     */
    public final void verifyContracts(Class hostClass, Class<?> providerType, Class<?> connectStateClass) throws ClassNotFoundException, NoSuchFieldException, NoSuchMethodException {
        if (!Activity.class.isAssignableFrom(hostClass)) {
            ErrorReporter.fail("Native panel host changed");
        } else {
            HookBuilder.checkMethodContract(hostClass.getDeclaredMethod("d0"), providerType, true);
            HookBuilder.checkMethodContract(hostClass.getDeclaredMethod("S"), void.class, true);
            HookBuilder.checkMethodContract(hostClass.getDeclaredMethod("e0", boolean.class), void.class, true);
            String[] actLifecycle = {"onStart", "onStop", "onDestroy"};
            for (int i1 = 0; i1 < 3; i1++) HookBuilder.checkMethodContract(hostClass.getDeclaredMethod(actLifecycle[i1]), void.class, true);
            Class<?> panelFragCls = panelFragmentClass;
            // The fragment classes need no-argument constructors, and the jump preference needs
            // the Context constructor that createPreference calls.
            panelFragCls.getConstructor();
            Class<?> detailFragCls = detailFragmentClass;
            detailFragCls.getConstructor();
            jumpPreferenceClass.getConstructor(Context.class);
            HookBuilder.checkMethodContract(panelFragCls.getDeclaredMethod("panelLayoutRes"), int.class, true);
            HookBuilder.checkMethodContract(panelFragCls.getDeclaredMethod("shouldShowRemoveMenuItem"), boolean.class, true);
            Class<?> fragment = loadClass("androidx.fragment.app.Fragment");
            HookBuilder.checkMethodContract(panelFragCls.getDeclaredMethod("createLinksPreferenceFragment"), fragment, true);
            String[] panelVoidMethods = {"bindDeviceHeader", "bindDeviceStateContainer", "onPanelContentReloaded", "onDestroyView"};
            for (int i1 = 0; i1 < 4; i1++)
                HookBuilder.checkMethodContract(panelFragCls.getDeclaredMethod(panelVoidMethods[i1]), void.class, true);
            String[] viewVoidMethods = {"bindPanelBodyViews", "initView"};
            for (int i1 = 0; i1 < 2; i1++)
                HookBuilder.checkMethodContract(panelFragCls.getDeclaredMethod(viewVoidMethods[i1], View.class), void.class, true);
            HookBuilder.checkMethodContract(detailFragCls.getDeclaredMethod("onCreatePreferences", Bundle.class, String.class), void.class, true);
            Method onCreate = detailFragCls.getDeclaredMethod("onCreate", Bundle.class);
            HookBuilder.checkMethodContract(onCreate, void.class, true);
            Method onViewCreated = detailFragCls.getDeclaredMethod("onViewCreated", View.class, Bundle.class);
            HookBuilder.checkMethodContract(onViewCreated, void.class, true);
            Method onConfigChanged = detailFragCls.getDeclaredMethod("onConfigurationChanged", Configuration.class);
            HookBuilder.checkMethodContract(onConfigChanged, void.class, true);
            // The superclass must declare void methods with the same signatures, because
            // hookDetailPageMethods looks them up there.
            for (Method method : new Method[]{onCreate, onViewCreated, onConfigChanged}) {
                HookBuilder.getMethodChecked(detailFragCls.getSuperclass(), method.getName(), void.class, method.getParameterTypes());
            }
            HookBuilder.getMethodChecked(preferenceClass, "D0", void.class, new Class[]{String.class});
            Method titleSetter = preferenceClass.getMethod("O0", CharSequence.class);
            HookBuilder.checkMethodContract(titleSetter, void.class, false);
            HookBuilder.checkMethodContract(preferenceClass.getMethod("H0", preferenceListenerClass), void.class, false);
            HookBuilder.checkMethodContract(preferenceClass.getMethod("x0", boolean.class), void.class, false);
            if (!preferenceListenerClass.isInterface()) {
                ErrorReporter.fail("Native preference listener changed");
            } else {
                HookBuilder.getMethodChecked(preferenceGroupClass, "e1", void.class, new Class[0]);
                HookBuilder.checkMethodContract(preferenceGroupClass.getMethod("W0", preferenceClass), boolean.class, false);
                Class cardView = loadClass(CARD_VIEW);
                // The header must be a View whose public field g holds an ImageView.
                if (!View.class.isAssignableFrom(cardView) || !ImageView.class.isAssignableFrom(cardView.getField("g").getType())) {
                    ErrorReporter.fail("Native device header changed");
                } else {
                    HookBuilder.checkMethodContract(cardView.getMethod("setDeviceName", String.class), void.class, false);
                    HookBuilder.checkMethodContract(cardView.getMethod("setConnectStatus", connectStateClass), void.class, false);
                    HookBuilder.checkMethodContract(cardView.getMethod("setBatteryPower", int.class), void.class, false);
                    // Resources are only looked up here. A missing one is reported but does not
                    // stop setup.
                    getResourceId("layout", "fragment_bluetooth_device_detail_page");
                    getResourceId("xml", "preference_bt_detail_links");
                    getResourceId("id", "bt_device_card");
                    getResourceId("drawable", "default_watch");
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
