/*
 * Installs Xposed hooks in the host app's device cards and routes a card tap to a panel or a
 * fallback app. installHooks first builds the NativePanelHook, then registers four tap and touch
 * routes and the placeholder-icon hook. Each of these sits in its own try block, so one failed
 * lookup only logs and the rest still install. Every handle is added to hookHandles while holding
 * that list's lock, which lets release unhook them all in one pass. launchPanel tries a health-app
 * detail panel, then a native panel ticket, then launching a package chosen from preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * OPlus MyDevices card-rendering and device-detail hooks
 */
public final class MyDevicesCardHooks {

    /**
     * Builds each hook and reports the API version that decides whether hook ids are set.
     */
    public final WatchLinkModule module;

    /**
     * Loader of the host app; every target class is resolved through it with initialization turned
     * off.
     */
    public final ClassLoader classLoader;

    /**
     * Application context taken from the constructor's context, used for resources, package
     * lookups and preferences.
     */
    public final Context appContext;

    /**
     * May be null; isCardEnabled and launchPanel fall back to defaults in that case.
     */
    public final SharedPreferences prefs;

    /**
     * Closed by release when it has been set.
     */
    public StartupGuard cardStore;

    /**
     * Set by installHooks and read by launchPanel, which checks it for null before use.
     */
    public NativePanelHook nativePanel;

    /**
     * Holds every installed hook handle and also serves as the lock for adding to and clearing
     * itself.
     */
    public final ArrayList hookHandles;

    /**
     * Synchronized WeakHashMap, so entries do not keep their keys alive; release empties it.
     */
    public final Map weakCache;

    /**
     * True from construction until release; hookPlaceholderIcon reads it under the handle lock
     * before registering.
     */
    public volatile boolean active;

    public volatile boolean stopped;

    public MyDevicesCardHooks(Context context, SharedPreferences prefs, WatchLinkModule module, ClassLoader classLoader) {
        this.hookHandles = new ArrayList();
        this.active = true;
        this.weakCache = Collections.synchronizedMap(new WeakHashMap());
        this.module = module;
        this.classLoader = classLoader;
        this.appContext = context.getApplicationContext();
        this.prefs = prefs;
    }

    /**
     * True only for a String starting with the watch prefix; null and other types give false.
     */
    public static boolean isWatchTag(Object value) {
        return value instanceof String && (((String) value).startsWith("watchlink_watch_"));
    }

    /**
     * Stops all hooks and releases resources.
     */
    public final void release() {
        // Clearing active before taking the lock means a placeholder registration that gets the
        // lock later sees false and adds nothing, while one that got it earlier has its handle
        // unhooked below.
        this.active = false;
        StartupGuard store = this.cardStore;
        if (store != null) {
            store.close();
        }

        this.weakCache.clear();
        NativePanelHook panel = this.nativePanel;
        if (panel != null) {
            panel.close();
        }

        ArrayList handles = this.hookHandles;
        synchronized(handles) {
            Iterator iterator = hookHandles.iterator();
            while(iterator.hasNext()) {
                XposedInterface.HookHandle handle = (XposedInterface.HookHandle) iterator.next();
                try {
                    // A failing unhook is swallowed so the remaining handles are still unhooked.
                    handle.unhook();
                } catch (RuntimeException e) {
                }
            }

            // Emptying the list means a second release has nothing left to unhook.
            hookHandles.clear();
        }
    }

    public final void installHooks() {
        // The panel helper is built before any route is hooked, so launchPanel can find it for the
        // first tap.
        this.nativePanel = new NativePanelHook(this.module, this.classLoader, this.appContext, new BooleanCheck(this, (byte)10));

        // Route 1: Quick App card tap
        try {
            // Loading with initialize false avoids running the class's static initializers just to
            // look up a method.
            Class providerClass = Class.forName("com.oplus.mydevices.quickapp.provider.DeviceQuickAppCardWidgetProvider", false, this.classLoader);
            Method jumpMethod = providerClass.getDeclaredMethod("handleJumpDeviceDetail", String.class, Bundle.class);
            // A method with the right name and parameters but another return type counts as
            // missing; the exception lands in the catch and the route is logged as failed.
            if (jumpMethod.getReturnType() != Bundle.class) {
                throw new NoSuchMethodException("Quick App response changed");
            } else {
                XposedInterface.HookBuilder builder = this.module.hook(jumpMethod);
                // Hook ids are set only when the API version is at least 102.
                if (this.module.getApiVersion() >= 102) {
                    builder.setId("mydevices.cards.quickapp.tap");
                }

                // The same CardTapHooker class serves this route with 1 and the provider route
                // with 0.
                XposedInterface.HookHandle handle = builder.intercept(new CardTapHooker(this, (byte)1));

                ArrayList handles = this.hookHandles;
                synchronized(handles) {
                    this.hookHandles.add(handle);
                }

                Logger.log("MYDEVICES_CARD_HOOK_READY route=QUICK_APP", Log.INFO);
            }
        } catch (Throwable thr) {
            Logger.error("MYDEVICES_CARD_HOOK_FAILED route=QUICK_APP", thr);
        }

        // Route 2: Desktop activity tap
        try {
            Class activityClass = Class.forName("com.oplus.mydevices.remotecards.quickcardTmpActivity.QuickCardTmpActivity", false, this.classLoader);
            // IDevice and CardSpec are needed both to match the tap method's parameters and to
            // obtain getMyDeviceId, which is handed to the dispatcher.
            Class deviceClass = Class.forName("com.oplus.mydevices.domain.ports.device.IDevice", false, this.classLoader);
            Class cardSpecClass = Class.forName("com.oplus.mydevices.domain.entities.model.CardSpec", false, this.classLoader);
            Method getDeviceId = deviceClass.getMethod("getMyDeviceId");
            Method tapMethod = null;

            // Exactly one void (IDevice, CardSpec, int) method is expected
            for(Method candidate: activityClass.getDeclaredMethods()) {
                // Arrays.equals compares parameter types in order, so only (IDevice, CardSpec,
                // int) matches; a second match throws instead of hooking an arbitrary one.
                if (candidate.getReturnType() == Void.TYPE && Arrays.equals(candidate.getParameterTypes(), new Class[]{deviceClass, cardSpecClass, Integer.TYPE})) {
                    if (tapMethod != null) {
                        throw new NoSuchMethodException("Ambiguous desktop tap");
                    }
                    tapMethod = candidate;
                }
            }

            if (tapMethod == null) {
                throw new NoSuchMethodException("Missing desktop tap");
            }

            XposedInterface.HookBuilder builder = this.module.hook(tapMethod);
            if (this.module.getApiVersion() >= 102) {
                builder.setId("mydevices.cards.desktop.tap");
            }

            XposedInterface.HookHandle handle = builder.intercept(new HealthAppHooker(this, getDeviceId, (byte)10));

            ArrayList handles = this.hookHandles;
            synchronized(handles) {
                this.hookHandles.add(handle);
            }

            Logger.log("MYDEVICES_CARD_HOOK_READY route=DESKTOP_ACTIVITY", Log.INFO);
        } catch (Throwable thr) {
            Logger.error("MYDEVICES_CARD_HOOK_FAILED route=DESKTOP_ACTIVITY", thr);
        }

        // Route 3: Desktop provider tap
        try {
            Class providerClass = Class.forName("com.oplus.mydevices.remotecards.provider.DeviceCardWidgetProvider", false, this.classLoader);
            // Unlike the first route, processCall is hooked without checking its return type.
            Method callMethod = providerClass.getDeclaredMethod("processCall", String.class, String.class, Bundle.class);
            XposedInterface.HookBuilder builder = this.module.hook(callMethod);
            if (this.module.getApiVersion() >= 102) {
                builder.setId("mydevices.cards.desktop.provider");
            }

            XposedInterface.HookHandle handle = builder.intercept(new CardTapHooker(this, (byte)0));

            ArrayList handles = this.hookHandles;
            synchronized(handles) {
                this.hookHandles.add(handle);
            }

            Logger.log("MYDEVICES_CARD_HOOK_READY route=DESKTOP_PROVIDER", Log.INFO);
        } catch (Throwable thr) {
            Logger.error("MYDEVICES_CARD_HOOK_FAILED route=DESKTOP_PROVIDER", thr);
        }

        // Route 4: Home card touch
        try {
            Class cardViewClass = Class.forName("com.oplus.mydevices.deviceui.devicecard.view.homecard.HomeCardView", false, this.classLoader);
            Method touchMethod = cardViewClass.getDeclaredMethod("dispatchTouchEvent", MotionEvent.class);

            // The scaled touch slop is read once from the app context and handed to TapHoldHooker.
            int touchSlop = ViewConfiguration.get(this.appContext).getScaledTouchSlop();

            XposedInterface.HookBuilder builder = this.module.hook(touchMethod);
            if (this.module.getApiVersion() >= 102) {
                builder.setId("mydevices.cards.tap");
            }

            XposedInterface.HookHandle handle = builder.intercept(new TapHoldHooker(this, touchSlop));

            ArrayList handles = this.hookHandles;
            synchronized(handles) {
                this.hookHandles.add(handle);
            }

            Logger.log("MYDEVICES_CARD_HOOK_READY route=HOME", Log.INFO);
        } catch (Throwable thr) {
            Logger.error("MYDEVICES_CARD_HOOK_FAILED route=HOME", thr);
        }

        // Runs last and handles its own failures inside its own try block.
        this.hookPlaceholderIcon();
    }

    /**
     * Hooks the placeholder icon for watch-type devices.
     *
     * <p>Resolves the {@code default_watch} and {@code icon_default_device} drawable
     * resources, then intercepts the method that selects the placeholder
     * icon based on {@code DeviceType.getTypeName()}.</p>
     */
    public final void hookPlaceholderIcon() {
        try {
            android.content.res.Resources resources = this.appContext.getResources();
            // getIdentifier returns 0 for a name it cannot find; only the watch icon must exist
            // for the hook to proceed.
            int watchIcon = resources.getIdentifier("default_watch", "drawable", "com.heytap.mydevices");
            int deviceIcon = resources.getIdentifier("icon_default_device", "drawable", "com.heytap.mydevices");
            if (watchIcon == 0) {
                Logger.log("MYDEVICES_PLACEHOLDER_HOOK_UNAVAILABLE reason=missing_drawable", Log.INFO);
                return;
            }

            ApplicationInfo appInfo = this.appContext.getApplicationInfo();
            // The base APK path comes first, followed by any split APK paths, and all of them go
            // to the scanner.
            ArrayList sourceDirs = new ArrayList();
            sourceDirs.add(appInfo.sourceDir);
            if (appInfo.splitSourceDirs != null) {
                Collections.addAll(sourceDirs, appInfo.splitSourceDirs);
            }

            // Locate the obfuscated placeholder method by scanning the app's APKs
            ClassMapStore store = new ClassMapStore(this.appContext, "mydevices");
            ResolvedSymbol symbol = PluginDexScanner.findProviderInfo(store, (String[])sourceDirs.toArray(new String[0]));
            // The scan result must carry a non-empty class name and method name; otherwise the
            // hook is skipped with reason=symbols.
            if (symbol == null || symbol.placeholderIconClass == null || symbol.placeholderIconClass.isEmpty() || symbol.placeholderIconMethod == null || symbol.placeholderIconMethod.isEmpty()) {
                Logger.log("MYDEVICES_PLACEHOLDER_HOOK_UNAVAILABLE reason=symbols", Log.INFO);
                return;
            }

            // The expected parameter list is (String, DeviceType, Integer) with a boxed Integer,
            // and getTypeName is looked up on DeviceType.
            Class[] paramTypes = new Class[]{String.class, Class.forName("com.oplus.mydevices.domain.entities.device.DeviceType", false, this.classLoader), Integer.class};
            Method getTypeName = paramTypes[1].getMethod("getTypeName");
            Class ownerClass = Class.forName(symbol.placeholderIconClass, false, this.classLoader);
            Method iconMethod = ownerClass.getDeclaredMethod(symbol.placeholderIconMethod, paramTypes);
            // Any shape mismatch throws into the catch, which logs the exception's simple class
            // name as the reason.
            if (iconMethod.getReturnType() != Integer.TYPE || Modifier.isStatic(iconMethod.getModifiers()) || getTypeName.getReturnType() != String.class) {
                throw new NoSuchMethodException("Placeholder shape changed");
            }

            synchronized(this.hookHandles) {
                // Checked under the same lock release uses, so no handle is added once release has
                // emptied the list.
                if (!this.active) {
                    return;
                }

                XposedInterface.HookBuilder builder = this.module.hook(iconMethod);
                if (this.module.getApiVersion() >= 102) {
                    builder.setId("mydevices.cards.placeholder.icon");
                }

                this.hookHandles.add(builder.intercept(new WatchHooker(this, getTypeName, deviceIcon, watchIcon)));
            }

            Logger.log("MYDEVICES_PLACEHOLDER_HOOK_READY", Log.INFO);
        } catch (Throwable thr) {
            // Every failure here is logged as unavailable at the normal level rather than through
            // Logger.error, and nothing is rethrown.
            Logger.log("MYDEVICES_PLACEHOLDER_HOOK_UNAVAILABLE reason=" + thr.getClass().getSimpleName(), Log.INFO);
        }
    }

    /**
     * Returns false when prefs is null, the key is absent, or reading it throws.
     */
    public final boolean isCardEnabled() {
        if (this.prefs == null) {
            return false;
        } else {
            try {
                return this.prefs.getBoolean("mydevices_card_enabled", false);
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    /**
     * Opens a device panel for a card tap, falling back to launching the
     * configured target app.
     */
    public final boolean launchPanel(Context context, String route, String deviceId) {
        // Stays true unless the final fallback launch throws.
        boolean success = true;
        boolean healthPanel;
        try {
            // The health panel is tried only when this preference is on and the health package is
            // installed; a missing package throws NameNotFoundException, which clears the flag.
            healthPanel = PrefsUtil.isEnabled(this.prefs, "health_sync_native_panel");
            if (healthPanel) {
                this.appContext.getPackageManager().getApplicationInfo("com.heytap.health", 0);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            healthPanel = false;
        }

        if (healthPanel && isWatchTag(deviceId)) {
            try {
                SharedPreferences cache = this.appContext.getSharedPreferences("io.github.exampledev.watchlink.mydevices_card_cache_v1", 0);
                // The cached name is used only when the cache's deviceId equals this one; a cache
                // holding another id gives the fixed title even if watchName is set.
                String title = deviceId.equals(cache.getString("deviceId", "")) ? WatchLinkUtils.sanitizeDeviceName(cache.getString("watchName", "")) : "HUAWEI WATCH";
                Intent intent = (new Intent("com.oplus.mydevices.ACTION_DEVICE_DETAILED_PANEL")).setClassName("com.heytap.health", "com.heytap.health.linkage.ui.DeviceDetailsPanelActivity").putExtra("device_id", deviceId).putExtra("device_title", title).putExtra("model_id", "OW19W3").putExtra("device_mac_info", deviceId).putExtra("bundle_test", true);
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }

                context.startActivity(intent);
                Logger.log("MYDEVICES_OHEALTH_PANEL_OPENED route=" + route, Log.INFO);
                // Success returns at once; a RuntimeException from building or starting the intent
                // falls through to the native panel.
                return true;
            } catch (RuntimeException e) {
                Logger.log("MYDEVICES_OHEALTH_PANEL_FALLBACK route=" + route + " error=" + e.getClass().getSimpleName(), Log.INFO);
            }
        }

        // The native panel is used only when it exists, is ready, is not closed and its remoteSettings
        // check passes.
        if (this.nativePanel != null && this.nativePanel.ready && !this.nativePanel.closed && this.nativePanel.remoteSettings.getAsBoolean()) {
            String watchId = HealthSyncUtils2.resolveWatchDeviceId(deviceId, null, this.nativePanel.deviceInfo);
            if (watchId != null) {
                // A null watch id or a null ticket skips straight to the app fallback.
                String ticket = this.nativePanel.issueToken(watchId);
                if (ticket != null) {
                    try {
                        context.startActivity((new Intent()).setClassName(this.nativePanel.context.getPackageName(), "com.oplus.mydevices.bluetooth.PluginPanelHostActivity").putExtra("io.github.exampledev.watchlink.panel_ticket", ticket).addFlags(268435456));
                        return true;
                    } catch (RuntimeException e) {
                        // A ticket whose launch failed is removed from pendingTokens so it is not
                        // left pending.
                        this.nativePanel.pendingTokens.remove(ticket);
                        Logger.error("MYDEVICES_NATIVE_PANEL_LAUNCH_FAILED", e);
                    }
                }
            }
        }

        Logger.log("MYDEVICES_PANEL_UNAVAILABLE route=" + route, Log.INFO);

        // Target defaults to HEALTH; only a classified value equal to WATCHLINK selects the
        // module's own package, and any other value or a failed preference read selects the health
        // package.
        String target = "HEALTH";
        if (this.prefs != null) {
            try {
                target = ComposeUpdater.classifyChannel(this.prefs.getString("mydevices_tap_target", "HEALTH"));
            } catch (RuntimeException e) {
            }
        }

        String targetPackage = "WATCHLINK".equals(target) ? "io.github.exampledev.watchlink" : "com.huawei.health";

        try {
            Intent intent = this.appContext.getPackageManager().getLaunchIntentForPackage(targetPackage);
            // When the package has no launch intent, its launch IntentSender is used instead.
            if (intent != null) {
                intent.addFlags(268435456);
                context.startActivity(intent);
            } else {
                context.startIntentSender(this.appContext.getPackageManager().getLaunchIntentSenderForPackage(targetPackage), null, 0, 0, 0);
            }

            Logger.log("MYDEVICES_CARD_TAP_DISPATCHED route=" + route + " target=" + targetPackage, Log.INFO);
        } catch (RuntimeException | IntentSender.SendIntentException e) {
            Logger.error("MYDEVICES_CARD_TAP_FAILED route=" + route + " target=" + targetPackage, e);
            success = false;
        }

        // Example: with both panels unavailable, a successful launch returns true, and a thrown
        // RuntimeException or SendIntentException returns false.
        return success;
    }

    public static String findWatchTag(View view) {
        // Only fields declared on the view's own class are scanned, not inherited ones; unreadable
        // fields are skipped, the first String field holding a watch tag wins, and null means none
        // matched.
        for(Field field: view.getClass().getDeclaredFields()) {
            if (field.getType() == String.class) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(view);
                    if (isWatchTag(value)) {
                        return (String) value;
                    }
                } catch (ReflectiveOperationException e) {
                } catch (RuntimeException e) {
                }
            }
        }

        return null;
    }
}
