/*
 * Injects one virtual watch into the host device-management app by hooking its config, scanner,
 * observer, provider and icon classes through reflection on the host class loader. create()
 * installs the early hooks and records in four flags which hook groups took hold. attach() then
 * stores the application Context, adds a click-routing hook, restores the icon and device caches,
 * wires a ControlCenterHook, registers a broadcast receiver and card callbacks, and, if the card
 * setting is on, puts the synthetic config into the captured store. State is shared through
 * volatile fields that the hook callbacks, built with this instance, can read and write. detach()
 * undoes all of it, and after it attach() returns at once.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedInterfaceWrapper;
import io.github.evbelio.xposed.WatchLinkModule;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 我的设备页面卡片 hook。
 */
public final class MyDevicesCardHook {

    // Class names
    private static final String CONFIG_MANAGER =
            "com.heytap.mydevices.core.config.DeviceAppConfigManager";
    /**
     * Every host class name here is loaded through loadClass without initialising the class. If
     * the host renames one, the matching hook group in installEarlyHooks throws into its own
     * catch, and that group's flag stays false.
     */
    private static final String DEVICE_APP =
            "com.oplus.mydevices.domain.entities.config.DeviceApp";
    private static final String DEL_DEVICE_METHOD =
            "com.oplus.mydevices.domain.entities.config.DelDeviceMethod";
    private static final String CONFIG_CLASS =
            "com.heytap.mydevices.core.config.ConfigurationManager";
    private static final String DEVICE_APP_CONFIG =
            "com.oplus.mydevices.domain.entities.config.DeviceAppConfig";
    private static final String APP_AGENT_MANAGER =
            "com.heytap.mydevices.core.agent.AppAgentManager";
    private static final String OBSERVER_INTERFACE =
            "com.oplus.mydevices.domain.ports.scanner.IDeviceAppObserver";

    /**
     * Same value as DEVICE_APP_PACKAGE. It is used as the package of the synthetic CardConfig and
     * DeviceAppConfig, while updateCardMap keys the config map by DEVICE_APP_PACKAGE, so the two
     * strings must stay equal.
     */
    private static final String ConfigStore_PKG = "io.github.exampledev.watchlink";

    /**
     * Action the SyncReceiver listens for. It is registered as exported in attach, so broadcasts
     * from other packages reach it.
     */
    private static final String ACTION_MYDEVICES_UPDATE =
            "io.github.exampledev.watchlink.mydevices.SYNC_V1";

    // Fake device constants
    private static final String FAKE_DEVICE_NAME = "WatchLink";
    public static final String DEVICE_APP_PACKAGE = "io.github.exampledev.watchlink";
    /**
     * Written into the synthetic DeviceAppConfig and again as mAuthority in buildDeviceJson, so
     * the config and the device JSON name the same authority.
     */
    private static final String DEVICE_AUTHORITY = "watchlink.virtual.devices";
    private static final String DEVICE_ICON_AUTHORITY =
            "com.oplus.mydevices.fileprovider";
    /**
     * Fallback icon that buildDeviceJson uses whenever getValidIconFile returns null.
     */
    private static final String DEFAULT_WATCH_ICON_URI =
            "android.resource://com.heytap.mydevices/drawable/default_watch";
    private static final String DEVICE_TYPE_WATCH = "WATCH";

    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    public final SharedPreferences prefs;

    /**
     * Collects every handle from hookMethod and from the click-routing hook, guarded by
     * synchronising on the list itself, so that detach can unhook them all in one pass.
     */
    public final ArrayList<XposedInterface.HookHandle> hookHandles = new ArrayList<>();
    /**
     * A single worker thread, so delayed card actions and icon requests run one at a time. detach
     * calls shutdownNow, after which scheduling on it fails, and buildDeviceJson swallows that
     * failure.
     */
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory((byte) 12));

    public ControlCenterHook controlCenter;
    /**
     * Starts true and only detach clears it. attach and requestCardRefresh check it before doing
     * any work.
     */
    public volatile boolean active = true;
    /**
     * Each of the four flags marks one early hook group. Only when all four are true do create and
     * attach log the full-success outcome instead of the degraded one.
     */
    public volatile boolean deviceAppHookApplied;
    public volatile boolean configHookApplied;
    public volatile boolean observerHookApplied;
    public volatile boolean providerHookApplied;
    public volatile SettingsCache cardHost;
    public volatile Context context;
    public SyncReceiver syncReceiver;

    /**
     * When this holds a store object during attach and the card is enabled, updateCardMap puts the
     * synthetic config into the store's map. detach sets it back to null.
     */
    public volatile Object cardStore;

    public volatile Object deviceObserver;
    /**
     * Filled lazily from cachePrefs by attach, notifyDeviceAdded and buildDeviceJson when it is
     * null. getValidIconFile compares its deviceId with iconDeviceId.
     */
    public volatile WatchCardInfo cachedDevice;
    public volatile long lastUpdateTime;
    public volatile boolean observerNotified;
    public volatile Object deviceAppInstance;
    public volatile Object deviceAppConfig;
    /**
     * The first non-static Map field of the configuration class, found in installEarlyHooks. While
     * it is null, updateCardMap does nothing.
     */
    public volatile Field configMapField;
    public Method onDeviceAddMethod;
    public Method onDeviceUpdatedMethod;
    public Method onDeviceRemovedMethod;
    public volatile SharedPreferences cachePrefs;
    /**
     * iconHash, iconDeviceId and cachedIconFile are always set together, either when attach
     * restores them or after saveIcon finishes. They start empty so that no saved icon matches a
     * real device.
     */
    public volatile String iconHash = "";
    public volatile String iconDeviceId = "";
    public volatile File cachedIconFile;
    /**
     * elapsedRealtime value of the last icon request from buildDeviceJson. It limits those
     * requests to one every 10 seconds.
     */
    public volatile long lastIconRequestTime;
    /**
     * Device id last reported through onDeviceAdd. notifyDeviceAdded compares against it to choose
     * between an add call and an update call.
     */
    public volatile String lastNotifiedId = "";

    public MyDevicesCardHook(WatchLinkModule module, ClassLoader classLoader, SharedPreferences prefs) {
        this.module = module;
        this.classLoader = classLoader;
        this.prefs = prefs;
    }

    // --- Initialization (pre-install: early DEX hooks) ---

    public static MyDevicesCardHook create(WatchLinkModule module,
                                            ClassLoader classLoader,
                                            SharedPreferences prefs) {
        // Hooks are installed before the Context exists, so the target methods are patched before
        // the host first calls them. attach finishes the setup later.
        MyDevicesCardHook hook = new MyDevicesCardHook(module, classLoader, prefs);

        // Install early DEX hooks: DeviceAppConfigManager, ConfigurationManager, AppAgentManager, DeviceAppProvider discovery.
        hook.installEarlyHooks();

        // Logs APPLIED only when all four hook groups succeeded, and UNAVAILABLE otherwise, even
        // if some groups did work.
        Logger.log("MYDEVICES_EARLY_HOOK source=MY_DEVICES result="
                + (hook.deviceAppHookApplied && hook.configHookApplied && hook.observerHookApplied && hook.providerHookApplied
                ? "APPLIED" : "UNAVAILABLE"), 4);
        return hook;
    }

    // --- Lifecycle (ATTACH: context available) ---

    public final void attach(Context context, SettingsCache cardHost,
                             ReminderInstaller reminderInstaller,
                             final String[] symbols) {
        // After detach, active is false, and a late attach would otherwise register receivers and
        // callbacks again on a torn-down instance.
        if (!active) return;
        // The application Context is stored so the reference outlives any single component.
        // cachePrefs, the cache directory and the receiver all go through it.
        this.context = context.getApplicationContext();
        this.cardHost = cardHost;

        // 控制中心设备路由 hook.
        try {
            Class<?> clickEvent = loadClass("com.oplus.mydevices.domain.entities.plugin.ClickEvent");
            Class<?> clickParam = loadClass("com.oplus.mydevices.domain.entities.plugin.ClickParam");
            // The mapper holds the ClickEvent and ClickParam classes so the interceptor can build
            // host click objects without looking them up on every call.
            ClickEventPair mapper = new ClickEventPair(clickEvent, clickParam);

            Class<?> iDeviceCls = loadClass("com.oplus.mydevices.domain.ports.device.IDevice");
            java.lang.reflect.Method myDeviceIdMethod = HookBuilder.getMethodChecked(iDeviceCls, "getMyDeviceId", String.class);

            // getDeviceAppPackage is searched for with getMethod, so it may be inherited or
            // declared on an interface. Only its String return type is then checked.
            java.lang.reflect.Method deviceAppPkgMethod = iDeviceCls.getMethod("getDeviceAppPackage");
            HookBuilder.checkMethodContract(deviceAppPkgMethod, String.class, false);

            Class<?> controllerClass = loadClass("aa.Bg");
            java.lang.reflect.Method buildMethod = HookBuilder.getDeclaredMethodChecked(
                    controllerClass,
                    "buildDetailPanelClickEvent",
                    List.class, iDeviceCls);

            Class<?> masCardsClass = loadClass("aa.Ag");
            Class<?> panelDeviceClass = loadClass("com.oplus.mydevices.domain.entities.plugin.PanelDevice");
            java.lang.reflect.Method routeMethod = HookBuilder.getDeclaredMethodChecked(
                    masCardsClass, "e", panelDeviceClass, iDeviceCls, Boolean.TYPE);

            // Both hooked methods must be declared by classes that the host loader defines. If
            // either comes from another loader, the thrown NoSuchMethodException lands in the
            // catch, so only this routing hook is skipped and the rest of attach continues.
            if (buildMethod.getDeclaringClass().getClassLoader() != classLoader
                    || routeMethod.getDeclaringClass().getClassLoader() != classLoader)
                throw new NoSuchMethodException("Click event defining loader changed");
            // 去优化路由方法（编译优化后 hook 可能被绕过）.
            ((XposedInterfaceWrapper) module).deoptimize(routeMethod);

            // The routing hook goes through the same builder steps as hookMethod: an id is set
            // only when the API version is at least 102, and the handle is added under the list
            // lock.
            XposedInterface.HookBuilder builder = ((XposedInterfaceWrapper) module).hook(buildMethod);
            if (((XposedInterfaceWrapper) module).getApiVersion() >= 102) builder.setId("mydevices.control.center.route");
            XposedInterface.HookHandle handle = builder.intercept(
                    new NotificationHooker3(this, mapper, myDeviceIdMethod, deviceAppPkgMethod));
            synchronized (hookHandles) { hookHandles.add(handle); }
            Logger.log("MYDEVICES_CONTROL_CENTER_HOOK_READY", Log.INFO);
        } catch (Throwable throwable) {
            // Failure is only logged. The caches, control center, receiver and callbacks below are
            // still set up.
            Logger.logFailure("MYDEVICES_CONTROL_CENTER_HOOK_FAILED", throwable);
        }

        // 初始化卡片缓存 SharedPreferences.
        cachePrefs = this.context.getSharedPreferences(
                "io.github.exampledev.watchlink.mydevices_card_cache_v1",
                Context.MODE_PRIVATE);
        // 不持久化 MAC 地址，清除可能存在的 MAC 字段
        if (cachePrefs.contains("mac")) {
            // A leftover "mac" entry is removed at every attach, so no MAC address stays on disk
            // even if an older run wrote one.
            cachePrefs.edit().remove("mac").apply();
        }

        // Restore cached icon metadata.
        try {
            Context appCtx = this.context;
            SharedPreferences sp = cachePrefs;
            if (appCtx != null && sp != null) {
                String savedHash = sp.getString("iconHash", "");
                // The hash must be 4 to 32 characters from letters, digits, underscore and hyphen,
                // the same rule saveIcon applies. For example "ab12" passes, but "abc" or "a/b.."
                // fails, and the default icon is used instead.
                if (savedHash != null && savedHash.matches("[A-Za-z0-9_-]{4,32}")) {
                    File cacheDir = appCtx.getCacheDir();
                    File iconDir = cacheDir == null ? null : new File(cacheDir, "device_image");
                    if (iconDir != null && (iconDir.isDirectory() || iconDir.mkdirs())) {
                        String fileName = sp.getString("iconFileName", "");
                        String savedDeviceId = sp.getString("iconDeviceId", "");
                        // The stored file name is checked against the stored device id. A name
                        // that fails the check becomes null, so a tampered or stale preference
                        // never selects an arbitrary file.
                        if (!isValidIconFileName(savedDeviceId, fileName)) fileName = null;
                        File iconFile = fileName == null ? null : new File(iconDir, fileName);
                        // The file must exist and be larger than 64 bytes, the same floor as
                        // saveIcon and getValidIconFile. Only then are the three icon fields
                        // restored together.
                        if (iconFile != null && iconFile.isFile() && iconFile.length() > 64) {
                            cachedIconFile = iconFile;
                            iconHash = savedHash;
                            iconDeviceId = savedDeviceId;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // corrupted optional cache; fallback to default icon
        }

        // 初始化 cachedDevice.
        if (cachedDevice == null) {
            // Restores the last watch from cachePrefs so that the card can show before a new sync
            // arrives. The result is null when the id or name is missing.
            cachedDevice = loadCachedDevice();
        }

        // Resolve the provider class from symbols unless the early hook already applied.
        if (!providerHookApplied && reminderInstaller != null && symbols != null) {
            ClassMapStore reader = new ClassMapStore(this.context, "mydevices");
            ResolvedSymbol resolved = PluginDexScanner.findProviderInfo(reader, symbols);
            Logger.log("MYDEVICES_SYMBOLS_RESOLVED source=MY_DEVICES resolver="
                    + (resolved == null || resolved.providerQueryClass == null || resolved.providerQueryClass.isEmpty() ? "UNAVAILABLE" : resolved.resolver), 4);
            // An empty or missing class name leaves providerHookApplied false. A load or hook
            // error is also swallowed here, though hookProvider logs its own failures.
            if (resolved != null && resolved.providerQueryClass != null && !resolved.providerQueryClass.isEmpty()) {
                try {
                    providerHookApplied = hookProvider(loadClass(resolved.providerQueryClass));
                } catch (Throwable ignored) { }
            }
        } else {
            Logger.log("MYDEVICES_SYMBOLS_RESOLVED source=MY_DEVICES resolver=FAST_PATH", Log.INFO);
        }
        // The control center shares this module, Context, class loader, prefs and executor. Its
        // three callbacks are built around this instance.
        controlCenter = new ControlCenterHook(module, this.context, classLoader, prefs, executor,
                new BooleanCheck(this, (byte) 9), new PendingPageSupplier(this), new DelayedAction(this, (byte) 0));
        ControlCenterHook control = controlCenter;
        SharedPreferences controlPrefs = control.prefs;
        if (controlPrefs != null) {
            // The control features install only when this FeatureLock is acquired. If it is not
            // acquired, the whole block is skipped without any logging.
            control.gate = new FeatureLock(control.context, controlPrefs, "MYDEVICES_CONTROL");
            if (control.gate.acquired) {
                try {
                    Map symbolMap = ControlSymbolResolver.resolve(new ClassMapStore(control.context, "mydevices_control"), symbols);
                    String pull = (String) symbolMap.get("pull");
                    Objects.requireNonNull(pull);
                    // "pull" is "<class>#<method>"
                    String[] pullParts = pull.split("#");
                    Class<?> pullClass = Class.forName(pullParts[0], false, control.classLoader);
                    String settings = (String) symbolMap.get("settings");
                    Objects.requireNonNull(settings);
                    Class<?> settingsClass = Class.forName(settings, false, control.classLoader);
                    Class<?> proxyManagerClass = Class.forName(
                            "com.oplus.mydevices.domain.ports.cards.ICardsProxyManager", false, control.classLoader);
                    Method orderListMethod = HookBuilder.getDeclaredMethodChecked(settingsClass, "getOrderList", List.class);
                    Method isDeviceHideMethod = settingsClass.getMethod("isDeviceHide", String.class);
                    HookBuilder.checkMethodContract(isDeviceHideMethod, boolean.class, false);
                    Method pullMethod = HookBuilder.getDeclaredMethodChecked(pullClass, pullParts[1], Bundle.class, Bundle.class);
                    control.refreshCardMethod = HookBuilder.getMethodChecked(proxyManagerClass, "refreshCard", void.class, String.class);
                    List proxyFields = Arrays.stream(pullClass.getDeclaredFields())
                            .filter(new FieldTypeFilter(proxyManagerClass, (byte) 0)).toList();
                    // The pull class must have exactly one field of the ICardsProxyManager type,
                    // and both classes must come from the host loader. Otherwise CONTROL_ABI is
                    // thrown before any control hook is installed.
                    if (proxyFields.size() != 1 || pullClass.getClassLoader() != control.classLoader
                            || settingsClass.getClassLoader() != control.classLoader) {
                        throw new NoSuchFieldException("CONTROL_ABI");
                    }
                    (control.cardsProxyField = (Field) proxyFields.get(0)).setAccessible(true);
                    // The order-list hook and the pull hook are added to the control center's own
                    // handle list, not to this one, so they are removed when controlCenter is
                    // closed.
                    control.hookHandles.add(WatchLinkUtils2.hookBuilder(control.module, orderListMethod, "mydevices.control.pin")
                            .intercept(new ArgHooker(control, isDeviceHideMethod, (byte) 11)));
                    control.hookHandles.add(WatchLinkUtils2.hookBuilder(control.module, pullMethod, "mydevices.control.pull")
                            .intercept(new MultiHookInterceptor(control, (byte) 4)));
                    PrefsChangeDispatcher listener = control.prefsListener = new PrefsChangeDispatcher(control, (byte) 3);
                    control.prefs.registerOnSharedPreferenceChangeListener(listener);
                    Logger.log("MYDEVICES_CONTROL_READY", Log.INFO);
                } catch (Exception e) {
                    Logger.logFailure("MYDEVICES_CONTROL_UNAVAILABLE", e);
                    // On any failure the partially set up control center is closed.
                    control.close();
                } finally {
                    // The gate is released only while the control center is still open. Once
                    // close() has run, closed is true and this release is skipped.
                    if (!control.closed) {
                        control.gate.release();
                    }
                }
            }
        }

        // Register update receiver.
        try {
            Context appCtx = this.context;
            if (appCtx != null) {
                SyncReceiver receiver = new SyncReceiver(this, appCtx, (byte) 1);
                // The receiver is registered with RECEIVER_EXPORTED on the application Context. It
                // is kept in syncReceiver only after registration succeeds, so detach never
                // unregisters a receiver that was not registered.
                appCtx.registerReceiver(receiver, new IntentFilter(ACTION_MYDEVICES_UPDATE),
                        Context.RECEIVER_EXPORTED);
                syncReceiver = receiver;
            }
        } catch (RuntimeException ignored) { }

        // 注册 callback.
        cardHost.primaryCallback = new CardCallbacks(this, (byte) 0);
        cardHost.secondaryCallback = new CardCallbacks(this, (byte) 1);

        Logger.log((deviceAppHookApplied && configHookApplied && observerHookApplied && providerHookApplied ? "MYDEVICES_CARD_READY" : "MYDEVICES_CARD_DEGRADED") + " source=MY_DEVICES", Log.INFO);
        // With the card setting off, the store map is left untouched and no delayed action is
        // scheduled. Hooks and the receiver stay in place.
        if (!isCardEnabled()) {
            return;
        }
        Object store = cardStore;
        if (store != null) updateCardMap(store, true);
        // A follow-up action on the executor runs 600 ms after attach returns, instead of on the
        // attaching thread.
        executor.schedule(
                new DelayedAction(this, (byte) 1), 600, TimeUnit.MILLISECONDS);
    }

    public final void detach() {
        // active is cleared first, so attach and requestCardRefresh calls that arrive during
        // teardown return at once.
        active = false;
        if (controlCenter != null) controlCenter.close();
        if (cardHost != null) { cardHost.primaryCallback = null; cardHost.secondaryCallback = null; }
        deviceObserver = null;
        Object store = cardStore;
        if (store != null) updateCardMap(store, false);
        cardStore = null;
        Context appCtx = context;
        SyncReceiver receiver = syncReceiver;
        if (receiver != null && appCtx != null) {
            try {
                // Unregistering can throw if the receiver is already gone. That is ignored, and
                // the field is cleared either way.
                appCtx.unregisterReceiver(receiver);
            } catch (RuntimeException ignored) { }
            syncReceiver = null;
        }
        synchronized (hookHandles) {
            for (XposedInterface.HookHandle handle : hookHandles) {
                try {
                    handle.unhook();
                } catch (RuntimeException ignored) { }
            }
            hookHandles.clear();
        }
        // shutdownNow drops scheduled tasks that have not started, such as the 600 ms action from
        // attach, and interrupts a running one.
        executor.shutdownNow();
    }

    // --- Early DEX hooks ---

    @SuppressWarnings("unchecked")
    private void installEarlyHooks() {
        // --- DeviceAppConfigManager ---
        try {
            Class<?> managerClass = loadClass(CONFIG_MANAGER);
            Class<?> deviceAppClass = loadClass(DEVICE_APP);
            Class<?> delMethodClass = loadClass(DEL_DEVICE_METHOD);
            @SuppressWarnings({"unchecked", "rawtypes"})
            Enum<?> noneMethod = Enum.valueOf(delMethodClass.asSubclass(Enum.class), "NONE");

            Constructor<?> appCtor = deviceAppClass.getDeclaredConstructor(
                    new Class<?>[]{String.class, String.class, Long.TYPE, Integer.TYPE,
                            Boolean.TYPE, Boolean.TYPE, Boolean.class, delMethodClass});
            appCtor.setAccessible(true);
            // Builds the synthetic DeviceApp once, with the fake name and package. If the
            // eight-argument constructor is missing, the whole DeviceAppConfigManager group fails.
            deviceAppInstance = appCtor.newInstance(FAKE_DEVICE_NAME, DEVICE_APP_PACKAGE,
                    1L, 0, false, false, false, noneMethod);

            Method getPackageName = deviceAppClass.getMethod("getPackageName");

            // The single non-static, no-arg method returning a CopyOnWriteArrayList; ambiguous matches are skipped.
            Method target = null;
            // A method is a candidate only if it is non-static, not synthetic, takes no arguments
            // and returns a CopyOnWriteArrayList type. For example, two such methods make target
            // reset to null and the loop stop, so no list hook is installed rather than a guessed
            // one.
            for (Method method : managerClass.getDeclaredMethods()) {
                if (Modifier.isStatic(method.getModifiers())
                        || method.isSynthetic()
                        || method.getParameterCount() != 0
                        || !CopyOnWriteArrayList.class.isAssignableFrom(method.getReturnType())) {
                    continue;
                }
                if (target != null) {
                    target = null;
                    break;
                }
                target = method;
            }
            if (target != null) {
                hookMethod(new ValueHooker(this, getPackageName, (byte) 4), "mydevices.support.cache", target);
                // The flag is set by either the list hook or the isSupport hook. A missing
                // getDeviceApp does not affect it.
                deviceAppHookApplied = true;
            }

            try {
                Method isSupport = managerClass.getDeclaredMethod("isSupport", String.class);
                hookMethod(new CallbackHooker(this, (byte) 0), "mydevices.is.support", isSupport);
                deviceAppHookApplied = true;
            } catch (NoSuchMethodException ignored) { }
            try {
                Method getDeviceApp = managerClass.getDeclaredMethod("getDeviceApp", String.class);
                hookMethod(new CallbackHooker(this, (byte) 1), "mydevices.get.device.app", getDeviceApp);
            } catch (NoSuchMethodException ignored) { }
        } catch (Throwable throwable) {
            Logger.logFailure("MYDEVICES_CARD_DEGRADED", throwable);
            // Any throw, including from class loading or the constructor, clears the flag even if
            // an earlier hook in this group was already installed.
            deviceAppHookApplied = false;
        }

        // --- ConfigurationManager ---
        try {
            Class<?> configClass = loadClass(CONFIG_CLASS);
            Class<?> configEntityClass = loadClass(DEVICE_APP_CONFIG);
            Class<?> cardConfigClass = loadClass("com.oplus.mydevices.domain.entities.config.CardConfig");
            Constructor<?> cardCtor = cardConfigClass.getDeclaredConstructor(
                    String.class, Long.TYPE, Integer.TYPE, Integer.TYPE);
            cardCtor.setAccessible(true);
            // The card config is built with the shared package string. It is then wrapped in the
            // DeviceAppConfig below that updateCardMap inserts.
            Object cardConfig = cardCtor.newInstance(ConfigStore_PKG, 1L, 0, 1);
            Constructor<?> ctor = configEntityClass.getDeclaredConstructor(
                    String.class, Long.TYPE, String.class, cardConfigClass,
                    Integer.TYPE, String.class, String.class);
            ctor.setAccessible(true);
            deviceAppConfig = ctor.newInstance(ConfigStore_PKG, 201L, "0.82.2",
                    cardConfig, -1, DEVICE_AUTHORITY, "device_info_table_new");

            // 配置 map 字段：取第一个非静态的 Map 类型字段。
            Field mapField = null;
            // Takes the first non-static field whose type is a Map in declaration order. If no
            // such field exists, configMapField stays null and updateCardMap does nothing.
            for (Field f : configClass.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && Map.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    mapField = f;
                    break;
                }
            }
            configMapField = mapField;

            Method getPkgName = configEntityClass.getMethod("getPackageName");
            Method getAppConfigs = configClass.getDeclaredMethod("getAppConfigurations");
            // The getAppConfigurations hook is required for this group. The two hooks after it are
            // optional, and their absence is ignored.
            hookMethod(new ValueHooker(this, getPkgName, (byte) 0),
                    "mydevices.app.configs", getAppConfigs);

            try {
                Method parseCard = configClass.getDeclaredMethod("getOrParseCardXmlConfig",
                        String.class);
                hookMethod(new CallbackHooker(this, (byte) 2),
                        "mydevices.app.config.pkg", parseCard);
            } catch (NoSuchMethodException ignored) { }
            try {
                Method queryAppConfig = configClass.getDeclaredMethod("queryAppConfig");
                hookMethod(new CallbackHooker(this, (byte) 3),
                        "mydevices.app.config.query", queryAppConfig);
            } catch (NoSuchMethodException ignored) { }
            // The flag is set only after the required hook succeeded, whether or not the optional
            // parse and query hooks were found.
            configHookApplied = true;
        } catch (Throwable throwable) {
            Logger.logFailure("MYDEVICES_CARD_DEGRADED", throwable);
        }

        // --- AppAgentManager Observer SPI ---
        try {
            Class<?> agentManagerClass = loadClass(APP_AGENT_MANAGER);
            Class<?> observerIface = loadClass(OBSERVER_INTERFACE);
            // The three observer methods are kept so that notifyDeviceAdded can call the observer
            // through reflection. If any one is missing, the observer group fails before anything
            // is hooked.
            onDeviceAddMethod = observerIface.getMethod("onDeviceAdd", String.class);
            onDeviceUpdatedMethod = observerIface.getMethod("onDeviceUpdated", String.class);
            onDeviceRemovedMethod = observerIface.getMethod("onDeviceRemoved",
                    String.class, boolean.class, String.class);

            Method addObserver = agentManagerClass.getDeclaredMethod(
                    "addDeviceObserver", String.class, observerIface);
            hookMethod(new CallbackHooker(this, (byte) 6),
                    "mydevices.observer.add", addObserver);

            try {
                Method removeObserver = agentManagerClass.getDeclaredMethod(
                        "removeDeviceObserver", String.class);
                hookMethod(new CallbackHooker(this, (byte) 7),
                        "mydevices.observer.remove", removeObserver);
            } catch (NoSuchMethodException ignored) { }
            observerHookApplied = true;
        } catch (Throwable throwable) {
            Logger.logFailure("MYDEVICES_CARD_DEGRADED", throwable);
        }

        // --- DeviceAppProvider repository ---
        // 在 DeviceAppScannerImpl 方法的返回类型中查找带 queryAllDevices/queryDeviceById 的仓库类。
        Class<?> providerClass = null;
        try {
            Class<?> scannerClass = loadClass(
                    "com.heytap.mydevices.core.device.DeviceAppScannerImpl");
            // Scans the return types of the scanner's methods for a repository class. Primitive
            // types (including void), Object and java.* types are skipped.
            for (Method m : scannerClass.getDeclaredMethods()) {
                Class<?> repoClass = m.getReturnType();
                if (repoClass == null || repoClass.isPrimitive() || repoClass == Object.class) continue;
                if (repoClass.getName().startsWith("java.")) continue;
                try {
                    Method queryAll = repoClass.getDeclaredMethod("queryAllDevices", String.class);
                    Method byId = repoClass.getDeclaredMethod("queryDeviceById",
                            String.class, String.class);
                    // A match needs queryAllDevices(String) returning a List type and
                    // queryDeviceById(String, String) returning String. The first matching type
                    // wins.
                    if (List.class.isAssignableFrom(queryAll.getReturnType())
                            && byId.getReturnType() == String.class) {
                        providerClass = repoClass;
                        break;
                    }
                } catch (NoSuchMethodException ignored) { }
            }
        } catch (Throwable ignored) { }
        // If no repository is found, providerHookApplied stays false, and attach may later resolve
        // the class from symbols instead.
        if (providerClass != null) {
            providerHookApplied = hookProvider(providerClass);
        }

        // --- DeviceIconConverter icon hooks ---
        try {
            Class<?> iconConverter = loadClass(
                    "com.heytap.mydevices.core.converter.product.DeviceIconConverter");
            Class<?> iDeviceClass = loadClass("com.oplus.mydevices.domain.ports.device.IDevice");
            // The result is discarded. The call only checks that getPackageName exists, and if it
            // does not, all three icon hooks are skipped through the outer catch.
            iDeviceClass.getMethod("getPackageName");
            Method getId = iDeviceClass.getMethod("getId");

            // Hook 1: getIconFileByRawUri.
            try {
                Method direct = iconConverter.getDeclaredMethod(
                        "getIconFileByRawUri", iDeviceClass);
                // Each icon hook gets IDevice.getId, so its interceptor can tell the virtual watch
                // apart from real devices. Each method is optional on its own.
                hookMethod(new ValueHooker(this, getId, (byte) 1),
                        "mydevices.icon.file", direct);
            } catch (NoSuchMethodException ignored) { }

            // Hook 2: convertIconUri.
            try {
                Method convertUri = iconConverter.getDeclaredMethod(
                        "convertIconUri", iDeviceClass);
                hookMethod(new ValueHooker(this, getId, (byte) 2),
                        "mydevices.icon.uri", convertUri);
            } catch (NoSuchMethodException ignored) { }

            // Hook 3: getDeviceBitmapIcon(IDevice, int).
            try {
                Method bitmapIcon = iconConverter.getDeclaredMethod("getDeviceBitmapIcon",
                        iDeviceClass, int.class);
                hookMethod(new ValueHooker(this, getId, (byte) 3),
                        "mydevices.icon.bitmap", bitmapIcon);
            } catch (NoSuchMethodException ignored) { }

        } catch (Throwable ignored) {
        }

        // --- getPluginLookupPackage(device).
        try {
            Class<?> deviceInfoKt = loadClass("com.oplus.mydevices.domain.entities.device.DeviceInfoKt");
            Class<?> iDeviceClass2 = loadClass("com.oplus.mydevices.domain.ports.device.IDevice");
            Method getPkg = iDeviceClass2.getMethod("getPackageName");
            Method getId = iDeviceClass2.getMethod("getId");
            Method getPluginLookup = deviceInfoKt.getDeclaredMethod("getPluginLookupPackage", iDeviceClass2);
            // Hooks getPluginLookupPackage with both accessors. Any failure, including a missing
            // DeviceInfoKt, is ignored and does not affect any flag.
            hookMethod(new HookInterceptor6(this, getPkg, getId, (byte) 5), "mydevices.icon.plugin.pkg",
                    getPluginLookup);
        } catch (Throwable ignored) { }
    }

    // --- Device card interception ---

    public final void hookMethod(XposedInterface.Hooker hooker, String id, Method method) {
        // Hook errors are passed on to the caller. Every early hook call site catches them, so one
        // failing hook only degrades its own group.
        XposedInterface.HookBuilder builder = ((XposedInterfaceWrapper) module).hook(method);
        if (((XposedInterfaceWrapper) module).getApiVersion() >= 102) builder.setId(id);
        XposedInterface.HookHandle handle = builder.intercept(hooker);
        synchronized (hookHandles) {
            hookHandles.add(handle);
        }
    }

    /**
     * Both query methods are looked up before either is hooked, so a missing queryDeviceById
     * leaves neither hooked. A failure while hooking the second can still leave the first
     * installed.
     */
    public final boolean hookProvider(Class<?> providerClass) {
        try {
            Method queryAll = providerClass.getDeclaredMethod("queryAllDevices", String.class);
            Method queryById = providerClass.getDeclaredMethod("queryDeviceById", String.class, String.class);
            hookMethod(new CallbackHooker(this, (byte) 4), "mydevices.provider.all", queryAll);
            hookMethod(new CallbackHooker(this, (byte) 5), "mydevices.provider.byid", queryById);
            return true;
        } catch (Throwable throwable) {
            Logger.logFailure("MYDEVICES_CARD_DEGRADED", throwable);
            return false;
        }
    }

    /**
     * The device part of a saved icon's file name: "watchlink_watch_", the first 16 hex digits of
     * the device id's SHA-256 and "_"; null for a missing id, so nothing is written for it.
     */
    public static String iconFilePrefix(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) return null;
        return "watchlink_watch_" + HookBuilder.sha256Hex(deviceId.getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 16) + "_";
    }

    /** Whether a stored icon file name is one saveIcon writes for this device id. */
    public static boolean isValidIconFileName(String deviceId, String fileName) {
        String prefix = iconFilePrefix(deviceId);
        return prefix != null && fileName != null && fileName.startsWith(prefix)
                && fileName.substring(prefix.length()).matches("[A-Za-z0-9_-]{4,32}\\.(png|webp)");
    }

    // --- Class loading helper ---
    // Loads classes via the target class loader without initializing them.
    public final Class<?> loadClass(String name) throws ClassNotFoundException {
        // Passing false for initialize means no static initialisers run in the host during lookup.
        // Code runs only when the host itself first uses the class.
        return Class.forName(name, false, classLoader);
    }

    // --- Card UI updates via Observer SPI ---

    /**
     * 保存手表图标到 mydevices 缓存目录并记录元数据。
     */
    public final void saveIcon(String deviceId, String contentHash, byte[] imgBytes) {
        Context ctx = context;
        if (ctx == null) { return; }
        // Accepts images from 65 up to 225280 bytes. At the low end, 64 bytes is also the floor
        // used when reading the file back.
        if (imgBytes.length <= 64 || imgBytes.length > 225280) return;
        // An identical hash is skipped only while its file is still valid. If the file was
        // deleted, the same bytes are written again.
        if (contentHash.isEmpty() || !contentHash.matches("[A-Za-z0-9_-]{4,32}")
                || (contentHash.equals(iconHash) && getValidIconFile() != null)) return;

        // Ensure icon directory exists in mydevices' own cache dir
        File cacheDir = ctx.getCacheDir();
        File iconDir = cacheDir == null ? null : new File(cacheDir, "device_image");
        // The directory check is repeated after mkdirs, so a directory created concurrently still
        // counts, while a plain file with that name makes the method return.
        if (iconDir == null || (!iconDir.isDirectory() && !iconDir.mkdirs()) || !iconDir.isDirectory()) {
            return;
        }

        // Determine WebP vs PNG from magic bytes
        String ext = ".png";
        // A RIFF header with WEBP at offset 8 gives a .webp extension. Every other image is saved
        // as .png without checking its own header.
        if (imgBytes.length >= 12 && imgBytes[0] == 'R' && imgBytes[1] == 'I' &&
                imgBytes[2] == 'F' && imgBytes[3] == 'F' && imgBytes[8] == 'W' &&
                imgBytes[9] == 'E' && imgBytes[10] == 'B' && imgBytes[11] == 'P') {
            ext = ".webp";
        }

        String deviceSegment = iconFilePrefix(deviceId);
        // Example: an iconFilePrefix result P and hash "abcd1234" for PNG bytes give the name P +
        // "abcd1234.png". A null prefix aborts before anything is written.
        String fileName = deviceSegment == null || !contentHash.matches("[A-Za-z0-9_-]{4,32}")
                ? null : deviceSegment + contentHash + ext;
        if (fileName == null) { return; }
        File iconFile = new File(iconDir, fileName);
        File tmpFile = new File(iconDir, "watchlink_watch_icon_" + contentHash + ".tmp");
        // Bytes go first to a temp file and are then renamed, so the host never sees a
        // half-written icon under the final name. A failed write deletes the temp file.
        try (FileOutputStream out = new FileOutputStream(tmpFile)) {
            out.write(imgBytes);
            out.flush();
        } catch (Exception ex) {
            tmpFile.delete();
            return;
        }
        if (!tmpFile.renameTo(iconFile)) {
            tmpFile.delete();
            return;
        }
        File[] old = iconDir.listFiles();
        // Removes any other file whose name starts with the temp prefix, such as temp files left
        // by interrupted saves. The file just renamed into place is kept.
        if (old != null) for (File file : old) if (file.isFile() && file.getName().startsWith("watchlink_watch_icon_")
                && !file.getName().equals(iconFile.getName())) file.delete();
        // The in-memory fields are updated before the preferences, so getValidIconFile can use the
        // new icon even if persisting fails.
        cachedIconFile = iconFile;
        iconHash = contentHash;
        iconDeviceId = deviceId;
        Logger.log("MYDEVICES_ICON_SAVED source=MY_DEVICES", Log.INFO);
        if (cachePrefs != null) try { // Optional-cache exception boundary; persist selected icon metadata.
            cachePrefs.edit().putString("iconHash", contentHash)
                    .putString("iconFileName", fileName)
                    .putString("iconDeviceId", deviceId).apply();
        } catch (RuntimeException ignored) { }
    }

    /**
     * @return the saved icon file if it is still present and structurally usable.
     */
    public final File getValidIconFile() {
        File iconFile = cachedIconFile;
        WatchCardInfo device = cachedDevice;
        // The saved icon counts only for the current cached device. After the watch id changes,
        // the old file is ignored until a new icon is saved for the new id.
        if (device == null || !device.deviceId.equals(iconDeviceId)
                || iconFile == null || !iconFile.isFile() || iconFile.length() <= 64) return null;
        return iconFile;
    }

    public final void notifyDeviceAdded() {
        Object observer = deviceObserver;
        WatchCardInfo device = cachedDevice;
        // With no device in memory, the cached copy is loaded and kept, so a callback that arrives
        // before the first sync can still add the card.
        if (device == null && cachePrefs != null) {
            device = loadCachedDevice();
            if (device != null) cachedDevice = device;
        }
        if (observer == null || device == null || !device.isValid()) return;
        try {
            // The first report, or a report for a new id, calls onDeviceAdd. Later reports for the
            // same id call onDeviceUpdated. Example: ids A, A, B give add, update, add.
            if (!observerNotified || !device.deviceId.equals(lastNotifiedId)) {
                Method added = onDeviceAddMethod;
                if (added != null) {
                    added.invoke(observer, device.deviceId);
                    // Both tracking fields change only after onDeviceAdd returns. A thrown call
                    // leaves them unchanged, so the next call tries the add again.
                    observerNotified = true;
                    lastNotifiedId = device.deviceId;
                }
            } else if (onDeviceUpdatedMethod != null) {
                onDeviceUpdatedMethod.invoke(observer, device.deviceId);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Tells the device observer that the watch card is gone (the card was switched off), if it was
     * told about it; the next notifyDeviceAdded adds it again.
     */
    public final void notifyDeviceRemoved() {
        Object observer = deviceObserver;
        Method removed = onDeviceRemovedMethod;
        if (observer == null || removed == null || !observerNotified) return;
        try {
            removed.invoke(observer, lastNotifiedId, false, DEVICE_APP_PACKAGE);
            observerNotified = false;
            lastNotifiedId = "";
        } catch (Throwable ignored) {
        }
    }

    /**
     * 将虚拟设备配置加入（或移出）配置 map。
     */
    public final void updateCardMap(Object store, boolean add) {
        Field mapField = configMapField;
        // This requires a store, a discovered map field and the synthetic config from
        // installEarlyHooks. Without all three it does nothing.
        if (store == null || mapField == null || deviceAppConfig == null) return;
        try {
            Object value = mapField.get(store);
            if (value instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> map = (Map<Object, Object>) value;
                if (add) {
                    // put replaces any earlier entry for the package, so adding again leaves one
                    // entry. Reflection or map errors are swallowed.
                    map.put(DEVICE_APP_PACKAGE, deviceAppConfig);
                    return;
                }
                map.remove(DEVICE_APP_PACKAGE);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void requestCardRefresh() {
        Context ctx = context;
        if (ctx == null || !active || !isCardEnabled()) return;
        try {
            // This does nothing while the Context is missing, after detach, or with the card
            // disabled. Refresh errors are ignored.
            BitmapValidator.requestRefresh(ctx, false);
        } catch (RuntimeException ignored) { }
    }

    /**
     * 构建虚拟手表设备 JSON；无有效设备时返回空串。
     */
    public final String buildDeviceJson() {
        WatchCardInfo device = cachedDevice;
        if (device == null && cachePrefs != null) {
            device = loadCachedDevice();
            if (device != null) cachedDevice = device;
        }
        if (device == null || !device.isValid()) return "";

        File iconFile = getValidIconFile();
        if (iconFile == null) {
            long elapsed = SystemClock.elapsedRealtime();
            // Without a valid icon file, at most one icon request is queued every 10 seconds. For
            // example, calls 3 s apart after a request at t=0 are skipped until t is 10 s or more.
            if (elapsed - lastIconRequestTime >= 10_000) {
                lastIconRequestTime = elapsed;
                try {
                    executor.execute(new DelayedAction(this, (byte) 2));
                } catch (RuntimeException ignored) {
                }
            }
        }
        // The content URI uses only the file's name, not its path. A missing file falls back to
        // DEFAULT_WATCH_ICON_URI below.
        String fallbackIconUri = iconFile != null
                ? "content://" + DEVICE_ICON_AUTHORITY + "/deviceIcon/" + iconFile.getName() : null;

        int battery = device.battery;
        boolean connected = device.connected;
        if (!device.isValid()) return "";

        String connectState = connected ? "CONNECTED" : "DISCONNECTED";
        long now = device.updatedAt;
        // A zero or negative updatedAt is replaced with the current wall-clock time, which then
        // drives timestamp, revision and the connection times.
        if (now <= 0) now = System.currentTimeMillis();
        String safeDeviceName = WatchLinkUtils.sanitizeDeviceName(device.name);
        String safeMac = device.mac == null ? "" : device.mac.trim();
        if (fallbackIconUri == null || fallbackIconUri.isEmpty()) {
            fallbackIconUri = DEFAULT_WATCH_ICON_URI;
        }
        StringBuilder batteryInfoJson = new StringBuilder("[");
        StringBuilder batteryListJson = new StringBuilder("[");
        // Battery only appears when it is between 0 and 100. Example: 57 while charging gives
        // [{"batteryType":"SINGLE","value":57,"charge":true}] and [57]. The cache default of -1
        // gives [] and [].
        if (battery >= 0 && battery <= 100) {
            batteryInfoJson.append("{\"batteryType\":\"SINGLE\",\"value\":")
                    .append(battery).append(",\"charge\":").append(device.charging).append('}');
            batteryListJson.append(battery);
        }
        batteryInfoJson.append(']');
        batteryListJson.append(']');

        // Compose device JSON with numeric timestamps/counts, booleans and enums unquoted.
        StringBuilder sb = new StringBuilder(512);
        sb.append('{');
        // The final argument is false only for the first field after an opening brace, which
        // matches the literal fields below that start with a comma.
        WatchLinkUtils.appendJsonField(sb, "mDeviceId", device.deviceId, false);
        WatchLinkUtils.appendJsonField(sb, "mDeviceName", safeDeviceName, true);
        WatchLinkUtils.appendJsonField(sb, "mMacAddress", safeMac, true);
        WatchLinkUtils.appendJsonField(sb, "modelId", "OW19W3", true);
        WatchLinkUtils.appendJsonField(sb, "mDeviceType", DEVICE_TYPE_WATCH, true);
        WatchLinkUtils.appendJsonField(sb, "iconUrl", fallbackIconUri, true);
        WatchLinkUtils.appendJsonField(sb, "mIconUrl", fallbackIconUri, true);
        WatchLinkUtils.appendJsonField(sb, "mConnectState", connectState, true);
        WatchLinkUtils.appendJsonField(sb, "mAuthority", DEVICE_AUTHORITY, true);
        WatchLinkUtils.appendJsonField(sb, "associatedPackageName", DEVICE_APP_PACKAGE, true);
        sb.append(",\"isActive\":true");
        sb.append(",\"cardStyle\":1");
        sb.append(",\"timestamp\":").append(now);
        sb.append(",\"versionCode\":1");
        sb.append(",\"feature\":0");
        sb.append(",\"linkageVersion\":1");
        sb.append(",\"autoSwitch\":false");
        sb.append(",\"revision\":").append(now);
        sb.append(",\"connection\":{");
        WatchLinkUtils.appendJsonField(sb, "connectState", connectState, false);
        WatchLinkUtils.appendJsonField(sb, "coordinationState", "DEFAULT", true);
        // A connected watch reports now as lastConnectTime and 0 as lastDisconnectTime. A
        // disconnected watch reports the reverse.
        sb.append(",\"lastConnectTime\":").append(connected ? now : 0);
        sb.append(",\"lastDisconnectTime\":").append(connected ? 0 : now);
        sb.append('}');
        sb.append(",\"mBatteryInfoList\":").append(batteryInfoJson);
        sb.append(",\"mBatteryList\":").append(batteryListJson);
        sb.append('}');
        return sb.toString();
    }

    public final WatchCardInfo loadCachedDevice() {
        SharedPreferences sp = cachePrefs;
        if (sp == null) return null;
        try { // Optional-cache exception boundary.
            String deviceId = sp.getString("deviceId", "");
            String watchName = sp.getString("watchName", "");
            // A missing or empty deviceId or watchName means there is no cached device. Fields
            // that are not cached get empty or false values, and battery defaults to -1.
            if (deviceId == null || deviceId.isEmpty()
                    || watchName == null || watchName.isEmpty()) return null;
            WatchCardInfo device = new WatchCardInfo(
                    deviceId, watchName, "", false,
                    sp.getInt("battery", -1), false, sp.getLong("updatedAt", 0L));
            // A loaded device is returned only if it passes isValid, so callers never receive an
            // unusable one.
            return device.isValid() ? device : null;
        } catch (RuntimeException ignored) { return null; }
    }

    public final void saveCachedDevice(WatchCardInfo device) {
        SharedPreferences sp = cachePrefs;
        if (sp == null) return;
        try { // Optional device cache; persist device fields.
            // "mac" is removed again on every save, so the cache stores the id, name, battery and
            // update time but never a MAC address.
            sp.edit().putString("deviceId", device.deviceId)
                    .putString("watchName", device.name)
                    .remove("mac").putInt("battery", device.battery)
                    .putLong("updatedAt", device.updatedAt).apply();
        } catch (RuntimeException ignored) { }
    }

    public final boolean isCardEnabled() {
        SettingsCache cache = cardHost;
        // Once attach has set cardHost, its cached setting takes priority. Before that, the raw
        // preference is read, and it defaults to false.
        if (cache != null) {
            return cache.isEnabled("mydevices_card_enabled");
        }
        SharedPreferences sp = prefs;
        if (sp == null) return false;
        try {
            return sp.getBoolean("mydevices_card_enabled", false);
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    /**
     * 负责检查 mydevices 原生健康数据面板开关状态
     * 需要 cardHost 缓存中的 health_sync_native_panel 设置，且 health app 已安装
     */
    public final boolean isHealthSyncEnabled() {
        try {
            boolean panelEnabled;
            if (cardHost != null) {
                panelEnabled = cardHost.isEnabled("health_sync_native_panel");
            } else {
                SharedPreferences sp = prefs;
                panelEnabled = sp != null && sp.getBoolean("health_sync_native_panel", false);
            }
            // The panel switch must be on and a Context must exist. Reading the panel value
            // follows the same cardHost-first rule as isCardEnabled.
            if (!panelEnabled || context == null) return false;
            // 检查 health app 存在（com.heytap.health）
            context.getPackageManager().getApplicationInfo("com.heytap.health", 0);
            // Reached only if getApplicationInfo finds com.heytap.health. A missing package throws
            // NameNotFoundException, which falls through to false.
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
        }
        return false;
    }


}
