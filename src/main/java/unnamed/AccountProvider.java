/*
 * Runs a hooking module inside a health app process. start() uses the Xposed API to hook host
 * methods, finding most of them through a map of endpoint names to "Class#method" strings scanned
 * from the app's own APK files, and close() removes those hooks again. Each optional feature
 * component is created and installed in its own try block; on failure it is closed and logged, so
 * one missing host method does not stop the rest. readHealthData queries the host database by
 * reflection, and buildSleepDay, collectReadings and hasWristTemperatureData turn its rows
 * into per-account records. bindSleepCard writes these into host views, recording each change with
 * saveViewState so restoreViewState can undo it. The closed and running flags, the hook list and
 * the component fields are shared by start, close and the hooks, and getCurrentSsoid works only
 * after start has set accountMethod.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AccountProvider implements AutoCloseable, WristTemperatureSource {
    /**
     * Host class names are loaded with initialize=false through classLoader. If a name no longer
     * exists, Class.forName throws: for APP_UI_CLASS that ends start() through its outer catch,
     * and for the others only the surrounding feature block is skipped.
     */
    private static final String APP_UI_CLASS =
            "com.heytap.health.main.MainActivity";
    private static final String APP_SLEEP_DAY_FRAGMENT_CLASS =
            "com.heytap.health.sleep.day.SleepHistoryDayFragment";
    private static final String APP_WEIGHT_DATA_CLASS =
            "com.heytap.databaseengine.model.weight.WeightBodyFat";
    private static final String APP_BODY_FAT_FRAGMENT_CLASS =
            "com.heytap.health.bodyfat.ui.frg.BodyfatDayFragment";

    /**
     * 366 days in milliseconds (366 × 86,400,000 = 31,622,400,000). This is larger than an int can
     * hold, so the 366L literal keeps the multiplication in long arithmetic. It is the look-back
     * window for wrist temperature reads.
     */
    private static final long YEAR_MS = 366L * 24 * 60 * 60 * 1000;

    public final Context context;
    public final SharedPreferences prefs;
    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    /**
     * Bound to the main looper, so close() can hand view restoration to the UI thread from
     * whichever thread calls it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread with at most 8 waiting tasks. When the queue is full, DiscardOldestPolicy
     * drops the oldest waiting task so the newest submission is kept. close() calls shutdownNow,
     * which interrupts the running task and discards the queued ones.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1,
            1,
            15L,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(8),
            new NamedThreadFactory((byte) 19),
            new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Every hook installed by start() and hookActivityNotes is added here so close() can unhook
     * them all. Copy-on-write lets close() iterate while another thread is still adding.
     */
    public final CopyOnWriteArrayList<XposedInterface.HookHandle>
            hookHandles = new CopyOnWriteArrayList<>();
    /**
     * The load token of each sleep card's latest bind (SyncHooker kind 2); a load whose token is
     * no longer here is dropped. Weakly keyed, so an entry does not keep its host key object alive.
     */
    public final WeakHashMap<Object, Object> boundViews =
            new WeakHashMap<>();
    /**
     * Keyed by the adapter passed to bindSleepCard. Because keys are weak, an entry also
     * disappears once its adapter is otherwise unreachable, even if restoreViewState was never
     * called for it.
     */
    public final WeakHashMap<Object, List<ClickableText>> savedViewStates =
            new WeakHashMap<>();
    public final WeakHashMap<Object, Field> scopeCache =
            new WeakHashMap<>();
    /**
     * Each thread gets its own value, created by ThreadStateFactory on that thread's first get():
     * Boolean.FALSE until a marked hooked call (WatchHookInterceptor kind 1) runs on it.
     */
    public final ThreadLocal<Object> inHookedCall = ThreadLocal.withInitial(
            new ThreadStateFactory((byte) 2));
    /**
     * Resolved in start() from the "UiAccount" endpoint and invoked with a null receiver. Any
     * account lookup made before start() reaches that step has no method to call.
     */
    public Method accountMethod;
    /**
     * True for the whole duration of start(), including its early returns, because the finally
     * block resets it.
     */
    public volatile boolean running;
    /**
     * Set first thing by close(). It is read by start() at entry and in its finally block, by
     * initEarlyCards and by isSyncEnabled, so once it is true every sync check returns false.
     */
    public volatile boolean closed;
    /**
     * Each component field stays null until initEarlyCards or start() creates it, and close()
     * skips the null ones. ecgCard and metricCards are reset to null when their early setup fails,
     * so start() builds fresh instances.
     */
    public StartupGuard syncSession;
    public WatchPanelHook nativePanel;
    public PhoneCardHooker earlyPhoneCards;
    public PhoneStepSync phoneSyncCard;
    public NapHealthSyncHook napCard;
    public ActivityRenderer wristPage;
    public EcgHealthSyncHook ecgCard;
    public HealthSyncCardHook metricCards;
    public HomeRefreshHook homeRefresh;
    public DeviceTabSync devicePage;
    public HealthSyncHook capabilityCard;

    public AccountProvider(
            Context context,
            SharedPreferences prefs,
            WatchLinkModule module,
            ClassLoader classLoader) {
        this.module = module;
        this.classLoader = classLoader;
        this.context = context;
        this.prefs = prefs;
        // Lets the single core thread exit after 15 idle seconds, so no worker lingers while
        // nothing is queued.
        executor.allowCoreThreadTimeOut(true);
    }

    // Hides every TextView below the given view whose id is not kept.
    public static void hideOtherTextViews(View view, HashSet<Integer> keptIds) {
        // Visits the view itself before its descendants, depth first. Only TextViews whose id is
        // missing from keptIds are hidden; ViewGroups are never hidden, only walked.
        if (view instanceof TextView && !keptIds.contains(view.getId())) {
            view.setVisibility(View.GONE);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                hideOtherTextViews(group.getChildAt(index), keptIds);
            }
        }
    }

    // Collects the non-empty TextViews below the given view, except the excluded one.
    public static void collectTextViews(
            View view, TextView excluded, ArrayList<TextView> labels) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The identity check skips only the exact excluded instance. Empty texts are skipped
            // so placeholders do not count, which matters where bindSleepCard requires exactly one
            // label.
            if (text != excluded && text.getText().length() > 0) {
                labels.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                collectTextViews(group.getChildAt(index), excluded, labels);
            }
        }
    }

    /**
     * Searches the holder's class and then its superclasses, returning the value of the first
     * field whose declared type name equals the card view class exactly. A field typed as a
     * subclass or supertype does not match, and a matching field that holds null returns null
     * without searching further. Reflection failures are rethrown unchecked.
     */
    public static View findCommonCardView(Object holder) {
        try {
            for (Class<?> scan = holder.getClass(); scan != null; scan = scan.getSuperclass()) {
                for (Field field : scan.getDeclaredFields()) {
                    if (field.getType().getName().equals(
                            "com.heytap.health.main.card.common.HealthCommonCardView")) {
                        field.setAccessible(true);
                        return (View) field.get(holder);
                    }
                }
            }
            return null;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Invokes the static accountMethod, then calls getSsoid on its result through DatabaseHandle.
     * Reflection errors reach the caller unchecked through sneakyThrow.
     */
    public final String getCurrentSsoid() {
        try {
            String value = (String) DatabaseHandle.callNoArgs(
                    accountMethod.invoke(null), "getSsoid");
            // A blank id, "0" or a package name means no signed-in account.
            if (value != null) {
                // The scan stops at the first non-whitespace code point. At that point the
                // original string, leading whitespace included, is returned unless it is exactly
                // "0" or starts with "com."; otherwise the loop breaks. Example: "12345" is
                // returned, "com.x" breaks, and "   " runs off the end. Breaking, running off the
                // end and null all lead to the login-required report and null.
                int offset = 0;
                while (offset < value.length()) {
                    int codepoint = value.codePointAt(offset);
                    if (!Character.isWhitespace(codepoint)) {
                        if (!value.equals("0")
                                && !value.startsWith("com.")) {
                            return value;
                        }
                        break;
                    }
                    // Advancing by charCount steps over both halves of a surrogate pair, so
                    // codePointAt never starts in the middle of a pair.
                    offset += Character.charCount(codepoint);
                }
            }
            ErrorReporter.report("OPPO_LOGIN_REQUIRED");
            return null;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Resolves the three kept id names in the host package and hides every other TextView under
     * view. It then hides the two named containers, skipping any that findViewById cannot locate.
     */
    public final void stripCardView(View view) {
        HashSet<Integer> keptIds = new HashSet<>();
        for (String idName : List.of("tv_title", "tv_content", "tv_notice")) {
            keptIds.add(context.getResources().getIdentifier(
                    idName, "id", context.getPackageName()));
        }
        hideOtherTextViews(view, keptIds);
        for (String idName : List.of("frame_layout", "view_cus_bg")) {
            View child = view.findViewById(context.getResources().getIdentifier(
                    idName, "id", context.getPackageName()));
            if (child != null) {
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void close() {
        // Setting closed first makes isSyncEnabled return false and stops initEarlyCards and
        // start() from doing new work during teardown. If start() is still running on another
        // thread, its finally block sees closed and calls close() again, which releases anything
        // it created after this pass.
        closed = true;
        if (syncSession != null) {
            syncSession.close();
        }
        if (phoneSyncCard != null) {
            phoneSyncCard.close();
        }
        if (earlyPhoneCards != null) {
            earlyPhoneCards.close();
        }
        if (napCard != null) {
            napCard.close();
        }
        closed = true;
        if (nativePanel != null) {
            nativePanel.close();
        }
        if (homeRefresh != null) {
            homeRefresh.close();
        }
        if (capabilityCard != null) {
            capabilityCard.close();
        }
        if (devicePage != null) {
            devicePage.close();
        }
        if (metricCards != null) {
            metricCards.close();
        }
        if (wristPage != null) {
            wristPage.close();
        }
        if (ecgCard != null) {
            ecgCard.close();
        }
        // shutdownNow interrupts the worker and discards queued tasks. A shut-down
        // ThreadPoolExecutor rejects later submissions, so this instance's executor does no
        // further work.
        executor.shutdownNow();
        // Unhooks everything start() collected. Each handle is removed once unhooked, so a
        // repeated close(), such as the one from start's finally block, only unhooks hooks added
        // since this pass.
        for (XposedInterface.HookHandle handle : hookHandles) {
            handle.unhook();
            hookHandles.remove(handle);
        }
        // Posted rather than run directly, so it executes on the main thread, where view changes
        // are made.
        mainHandler.post(new ViewStateRunnable(this, (byte) 0));
    }

    /**
     * Walks every non-static, non-primitive field of the adapter's class and superclasses. It
     * returns true as soon as a field holds a SleepHistoryDayFragment whose getLazyGetFamilyConfig
     * is non-null. If such fragments exist but all return null, the result is false; if no field
     * holds one, it is true. Example: a single fragment returning null gives false, and no
     * fragment field gives true.
     */
    public final boolean hasSleepDayFragment(Object adapter) {
        try {
            Class<?> fragmentClass = Class.forName(
                    APP_SLEEP_DAY_FRAGMENT_CLASS,
                    false,
                    classLoader);
            boolean foundFragment = false;
            Class<?> scan = adapter.getClass();
            while (scan != null) {
                for (Field field : scan.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())
                            || field.getType().isPrimitive()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(adapter);
                    if (fragmentClass.isInstance(value)) {
                        foundFragment = true;
                        if (DatabaseHandle.callNoArgs(
                                value, "getLazyGetFamilyConfig") != null) {
                            return true;
                        }
                    }
                }
                scan = scan.getSuperclass();
            }
            return !foundFragment;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * All three conditions must hold: this instance is still open, the master switch
     * "health_sync_all_enabled" is on, and the given feature key is on.
     */
    public final boolean isSyncEnabled(String key) {
        return !closed
                && PrefsUtil.isEnabled(prefs, "health_sync_all_enabled")
                && PrefsUtil.isEnabled(prefs, key);
    }

    /** True while sleep cards are left to the host: closed, or sleep sync switched off. */
    public final boolean isSuppressed(Object adapter) {
        return !isSyncEnabled("health_sync_sleep");
    }

    /**
     * Resolves idName in the host package, then searches the subtree of each View-typed field of
     * holder, own class first and superclasses after, returning the first hit. It returns null
     * when the name does not resolve (id 0), when those fields are null, or when no subtree
     * contains the id.
     */
    public final View findViewByName(Object holder, String idName) {
        try {
            int id = context.getResources().getIdentifier(
                    idName, "id", context.getPackageName());
            if (id != 0) {
                for (Class<?> scan = holder.getClass(); scan != null; scan = scan.getSuperclass()) {
                    for (Field field : scan.getDeclaredFields()) {
                        if (View.class.isAssignableFrom(field.getType())) {
                            field.setAccessible(true);
                            View root = (View) field.get(holder);
                            if (root != null) {
                                View found = root.findViewById(id);
                                if (found != null) {
                                    return found;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final boolean hasWristTemperatureData()
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // Reads table 1064 over the last 366 days for the current account. Rows are checked
        // against that ssoid again, and the result is true only when some row has both a positive
        // day baseline and a positive wrist temperature.
        String ssoid = getCurrentSsoid();
        if (ssoid == null) {
            return false;
        }
        for (Object item : readHealthData(
                1064, System.currentTimeMillis() - YEAR_MS,
                System.currentTimeMillis(), ssoid, false, null, false)) {
            if (ssoid.equals(DatabaseHandle.callNoArgs(item, "getSsoid"))
                    && ((Number) DatabaseHandle.callNoArgs(
                            item, "getDayBaseLineWristTemperature")).longValue() > 0L
                    && ((Number) DatabaseHandle.callNoArgs(
                            item, "getWristTemperature")).longValue() > 0L) {
                return true;
            }
        }
        return false;
    }

    public final void start() {
        running = true;
        try {
            // An instance closed before start() installs nothing. The finally block still runs,
            // clearing running and calling close() again.
            if (closed) {
                return;
            }
            // StartupGuard decides whether hooks are installed at all. When it is not armed,
            // start() returns with no hooks, and the finally block still extends its deadline.
            syncSession = StartupGuard.create(context, prefs);
            if (!syncSession.armed) {
                return;
            }

            // initEarlyCards is synchronized and returns at once if it already ran, so calling it
            // here is harmless after an earlier call from elsewhere.
            initEarlyCards();

            // The onResume hook sits outside every inner try. If the class or method is missing,
            // the outer catch ends start() and no later feature is installed.
            Class<?> appUi = Class.forName(APP_UI_CLASS, false, classLoader);
            Method appResume = appUi.getDeclaredMethod("onResume");
            hookHandles.add(WatchLinkUtils2.hookWithId(
                    module,
                    appResume,
                    "healthsync.foreground")
                    .intercept(new WatchHookInterceptor(this, (byte) 0)));

            // Passes the base APK together with all split APKs to the scanner, since host classes
            // may live in any of them.
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            ArrayList<String> appDexPaths = new ArrayList<>();
            appDexPaths.add(applicationInfo.sourceDir);
            if (applicationInfo.splitSourceDirs != null) {
                appDexPaths.addAll(Arrays.asList(
                        applicationInfo.splitSourceDirs));
            }
            // Produces endpoint names mapped to "ClassName#method" strings, using the
            // ClassMapStore named "ohealth_ui". Every consumer below splits a value on '#' and
            // uses element 0 as the class name and element 1 as the method name.
            HashMap<String, String> endpoints = HealthUiClassFinder.scanDexFiles(
                    new ClassMapStore(context, "ohealth_ui"),
                    appDexPaths.toArray(new String[0]));
            // earlyPhoneCards comes from initEarlyCards. If hooking the cards fails, it is closed
            // and logged, and the remaining features still install.
            try {
                earlyPhoneCards.hookCards(endpoints);
            } catch (Throwable cardError) {
                earlyPhoneCards.close();
                Logger.log(
                        "HEALTH_SYNC_PHONE_CARDS_UNAVAILABLE error="
                                + cardError.getClass().getSimpleName());
            }
            phoneSyncCard = new PhoneStepSync(
                    context, prefs, module, classLoader);
            try {
                phoneSyncCard.install(endpoints);
            } catch (Throwable stepSyncError) {
                phoneSyncCard.close();
                Logger.log(
                        "HEALTH_SYNC_PHONE_UNAVAILABLE error="
                                + stepSyncError.getClass().getSimpleName());
            }
            // requireNonNull turns a missing HomePullRefresh entry into an exception caught just
            // below, so only the pull-refresh hook is skipped.
            try {
                String[] homePullHook = Objects.requireNonNull(
                        endpoints.get("HomePullRefresh"))
                        .split("#");
                Class<?> mainActivityClass = Class.forName(
                        homePullHook[0], false, classLoader);
                Method setCurrentPage = mainActivityClass.getDeclaredMethod(
                        homePullHook[1]);
                hookHandles.add(WatchLinkUtils2.hookWithId(
                        module,
                        setCurrentPage,
                        "healthsync.home.pull")
                        .intercept(new WatchHookInterceptor(this, (byte) 3)));
            } catch (Exception pullError) {
                Logger.log("HEALTH_SYNC_PULL_UNAVAILABLE error="
                        + pullError.getClass().getSimpleName());
            }
            try {
                // On failure the panel's tracked activities are finished; the panel stays
                // referenced in its field for close().
                nativePanel.installHooks(endpoints);
            } catch (Throwable panelError) {
                nativePanel.finishTrackedActivities();
                Logger.log("HEALTH_SYNC_NATIVE_PANEL_UNAVAILABLE error="
                        + panelError.getClass().getSimpleName());
            }
            // This hook is optional only when the endpoint is absent. When it is present, a lookup
            // failure is not caught locally and ends start() through the outer catch. The method
            // must have exactly the five parameters String, int, String, boolean, boolean.
            String sportGpsRead = endpoints.get("SportGpsRead");
            if (sportGpsRead != null) {
                String[] sportGpsHook = sportGpsRead.split("#");
                Class<?> sportGpsReadClass = Class.forName(
                        sportGpsHook[0], false, classLoader);
                Method readGpsPoints = sportGpsReadClass.getDeclaredMethod(
                        sportGpsHook[1],
                        String.class,
                        int.class,
                        String.class,
                        boolean.class,
                        boolean.class);
                hookHandles.add(WatchLinkUtils2.hookWithId(
                        module,
                        readGpsPoints,
                        "healthsync.workout.coordinate")
                        .intercept(new WatchHookInterceptor(this, (byte) 4)));
            }
            // UiAccount is mandatory. A missing entry makes split fail on null and ends start()
            // before any later feature. accountMethod must be set here because napCard receives it
            // next and every account lookup depends on it.
            String[] accountHook = endpoints.get("UiAccount").split("#");
            accountMethod = Class.forName(
                    accountHook[0], false, classLoader)
                    .getDeclaredMethod(accountHook[1]);
            napCard = new NapHealthSyncHook(
                    module, classLoader, context, prefs, this);
            try {
                napCard.installHooks(
                        appDexPaths.toArray(new String[0]), accountMethod);
            } catch (Exception napCardError) {
                napCard.close();
                Logger.log("HEALTH_SYNC_NAP_UI_UNAVAILABLE error="
                        + napCardError.getClass().getSimpleName());
            }
            try {
                Class<?> bodyFatFragment = Class.forName(
                        APP_BODY_FAT_FRAGMENT_CLASS,
                        false,
                        classLoader);
                // Each declared method's parameter list is compared with Arrays.equals, so only
                // methods with exactly these eight types in this order match, whatever their
                // names.
                Class<?>[] dayFocusParameters = {
                        ArrayList.class,
                        List.class,
                        int.class,
                        int.class,
                        Class.forName(
                                "com.heytap.databaseengine.model.weight.FamilyMemberInfo",
                                false,
                                classLoader),
                        Class.forName(
                                "kotlin.jvm.functions.Function1",
                                false,
                                classLoader),
                        Class.forName(
                                "androidx.compose.runtime.Composer",
                                false,
                                classLoader),
                        int.class
                };
                List<Method> dayFocusMethods = Arrays.stream(
                                bodyFatFragment.getDeclaredMethods())
                        .filter(method -> Arrays.equals(
                                method.getParameterTypes(), dayFocusParameters))
                        .toList();
                // Hooks are added only when exactly two methods match. The count is logged either
                // way, so cards=0, 1 or 3 means the scale card was left unhooked.
                if (dayFocusMethods.size() == 2) {
                    for (Method dayFocusMethod : dayFocusMethods) {
                        hookHandles.add(WatchLinkUtils2.hookWithId(
                                module,
                                dayFocusMethod,
                                "healthsync.scale.card."
                                        + dayFocusMethod.getName())
                                .intercept(new WatchHookInterceptor(
                                        this, (byte) 1)));
                    }
                }
                Logger.log("HEALTH_SYNC_SCALE_UI_READY cards="
                        + dayFocusMethods.size());
                // getSource is hooked in the same try block. If it fails after the day-focus hooks
                // were added, those hooks stay in place and the whole scale block is still logged
                // as unavailable.
                Class<?> weightDataClass = Class.forName(
                        APP_WEIGHT_DATA_CLASS,
                        false,
                        classLoader);
                Method getSource = weightDataClass.getDeclaredMethod("getSource");
                hookHandles.add(WatchLinkUtils2.hookWithId(
                        module,
                        getSource,
                        "healthsync.scale.presentation")
                        .intercept(new WatchHookInterceptor(this, (byte) 2)));
            } catch (Exception scaleUiError) {
                Logger.log("HEALTH_SYNC_SCALE_UI_UNAVAILABLE error="
                        + scaleUiError.getClass().getSimpleName());
            }
            try {
                Class<?> sleepDetailDataClass = Class.forName(
                        "com.heytap.health.sleep.bean.SleepDayBean",
                        false,
                        classLoader);
                // Only the SleepSignsCard and SleepDayViewPageCard entries are hooked, each on its
                // method taking a SleepDayBean. The boolean tells SyncHooker which card it is
                // attached to. Both share one try, so a failure on whichever entry comes first
                // leaves the other unhooked.
                for (Map.Entry<String, String> endpoint : endpoints.entrySet()) {
                    if (!endpoint.getKey().equals("SleepSignsCard")
                            && !endpoint.getKey().equals("SleepDayViewPageCard")) {
                        continue;
                    }
                    String[] sleepHook = endpoint.getValue().split("#");
                    Class<?> cardClass = Class.forName(
                            sleepHook[0], false, classLoader);
                    Method updateSegments = cardClass.getDeclaredMethod(
                            sleepHook[1], sleepDetailDataClass);
                    boolean signsCard = endpoint.getKey()
                            .equals("SleepSignsCard");
                    hookHandles.add(WatchLinkUtils2.hookWithId(
                            module,
                            updateSegments,
                            "healthsync.sleep." + endpoint.getKey())
                            .intercept(new SyncHooker(this, signsCard, (byte) 2)));
                }
            } catch (Exception sleepUiError) {
                Logger.log("HEALTH_SYNC_SLEEP_UI_UNAVAILABLE error="
                        + sleepUiError.getClass().getSimpleName());
            }
            // The field is assigned only after installRenderer succeeds. On failure it keeps its
            // previous value (null on a first start), so close() never closes this already-closed
            // renderer again.
            ActivityRenderer localWristPage = new ActivityRenderer(
                    module, classLoader, context, prefs, this);
            try {
                localWristPage.installRenderer(endpoints);
                wristPage = localWristPage;
            } catch (Exception wristPageError) {
                localWristPage.close();
                Logger.log("HEALTH_SYNC_WRIST_PAGE_UNAVAILABLE error="
                        + wristPageError.getClass().getSimpleName());
            }
            // Reuses the instance from initEarlyCards when its early hooks succeeded; that method
            // nulls the field on failure. The field is written only after installHooks succeeds.
            EcgHealthSyncHook localEcgCard = ecgCard;
            if (localEcgCard == null) {
                localEcgCard = new EcgHealthSyncHook(
                        module, classLoader, context, prefs, this);
            }
            try {
                localEcgCard.install();
                ecgCard = localEcgCard;
            } catch (Exception ecgCardError) {
                localEcgCard.close();
                Logger.log("HEALTH_SYNC_ECG_UI_UNAVAILABLE error="
                        + ecgCardError.getClass().getSimpleName());
            }
            // Reuses the early instance the same way, but stores it before installHooks. The field
            // is therefore non-null when HomeRefreshHook receives it below, even if installation
            // failed and the instance was closed.
            HealthSyncCardHook localMetricCards = metricCards;
            if (localMetricCards == null) {
                localMetricCards = new HealthSyncCardHook(
                        module, classLoader, context, prefs, this);
                metricCards = localMetricCards;
            }
            try {
                localMetricCards.installHooks(endpoints);
            } catch (Exception metricCardsError) {
                metricCards.close();
                Logger.log("HEALTH_SYNC_METRIC_CARDS_UNAVAILABLE error="
                        + metricCardsError.getClass().getSimpleName());
            }
            homeRefresh = new HomeRefreshHook(
                    module,
                    classLoader,
                    context,
                    metricCards,
                    new ViewStateRunnable(this, (byte) 3));
            try {
                homeRefresh.install(endpoints);
            } catch (Exception homeRefreshError) {
                homeRefresh.close();
                Logger.log("HEALTH_SYNC_HOME_REFRESH_UNAVAILABLE error="
                        + homeRefreshError.getClass().getSimpleName());
            }
            devicePage = new DeviceTabSync(
                    module, classLoader, context, prefs, this);
            try {
                devicePage.setup(endpoints);
            } catch (Exception devicePageError) {
                devicePage.close();
                Logger.log("HEALTH_SYNC_DEVICE_PAGE_UNAVAILABLE error="
                        + devicePageError.getClass().getSimpleName());
            }
            capabilityCard = new HealthSyncHook(
                    module, classLoader, context, prefs, this);
            try {
                capabilityCard.installCapabilityHooks(endpoints);
            } catch (Exception capabilityError) {
                capabilityCard.close();
                Logger.log("HEALTH_SYNC_CAPABILITY_UNAVAILABLE error="
                        + capabilityError.getClass().getSimpleName());
            }
            try {
                // hookActivityNotes rethrows its first failure; the failure is logged here and the
                // ready log still follows.
                hookActivityNotes();
            } catch (Exception activityNoteError) {
                Logger.log("HEALTH_SYNC_ACTIVITY_NOTE_UNAVAILABLE error="
                        + activityNoteError.getClass().getSimpleName());
            }
            Logger.log("HEALTH_SYNC_UI_READY");
        } catch (Throwable t) {
            // Anything thrown outside the per-feature try blocks ends up here. The native panel's
            // tracked activities are finished, and the cause chain is unwound so the log names the
            // root error instead of a reflection wrapper. Example: an InvocationTargetException
            // caused by NoSuchMethodException logs NoSuchMethodException.
            if (nativePanel != null) {
                nativePanel.finishTrackedActivities();
            }
            while (t.getCause() != null) {
                t = t.getCause();
            }
            Logger.log("HEALTH_SYNC_UI_UNAVAILABLE error="
                    + t.getClass().getSimpleName());
        } finally {
            // The deadline is extended on every exit path, early returns included, as long as a
            // session exists and the instance was not closed in the meantime.
            if (syncSession != null && !closed) {
                syncSession.extendDeadline();
            }
            running = false;
            // A close() that ran during start() may have come before components created later in
            // start() existed. Calling it again releases those as well.
            if (closed) {
                close();
            }
        }
    }

    public final void hookActivityNotes() {
        try {
            // Both page classes must declare initView(View). A failure on the first class stops
            // the loop, so the second is not hooked, and the error reaches start() unchecked
            // through sneakyThrow. The class name goes into the hook id and is also passed to
            // HealthAppHooker, so one interceptor type serves both pages.
            for (String className : List.of(
                    "com.heytap.health.step.detail.ui.stephistory2"
                            + ".fragment.StepDetailDayFrag",
                    "com.heytap.health.daily.ui.fragment"
                            + ".DailyConsumptionDayFrag")) {
                Class<?> pageClass = Class.forName(
                        className, false, classLoader);
                Method initView = pageClass.getDeclaredMethod(
                        "initView", View.class);
                hookHandles.add(WatchLinkUtils2.hookWithId(
                        module,
                        initView,
                        "healthsync.activity.note." + className)
                        .intercept(new HealthAppHooker(
                                this, className, (byte) 18)));
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final synchronized void initEarlyCards() {
        // The synchronized check makes this run at most once per instance, even under concurrent
        // calls. nativePanel serves as the marker because it is assigned whether or not its guards
        // install.
        if (closed || nativePanel != null) {
            return;
        }

        // Stays assigned even after a failed start (closed); start() later calls hookCards on this
        // same object.
        earlyPhoneCards = new PhoneCardHooker(
                context, prefs, module, classLoader);
        try {
            earlyPhoneCards.start();
        } catch (Exception cardError) {
            earlyPhoneCards.close();
            Logger.logLevel("HEALTH_SYNC_PHONE_CARDS_EARLY_UNAVAILABLE error="
                    + cardError.getClass().getSimpleName(), 4);
        }

        nativePanel = new WatchPanelHook(
                context, prefs, module, classLoader);
        try {
            nativePanel.installGuards();
        } catch (Throwable panelError) {
            nativePanel.finishTrackedActivities();
            Logger.logLevel("HEALTH_SYNC_NATIVE_PANEL_UNAVAILABLE error="
                    + panelError.getClass().getSimpleName(), 4);
        }

        ecgCard = new EcgHealthSyncHook(
                module, classLoader, context, prefs, this);
        try {
            ecgCard.ensureResultsHook();
        } catch (Exception cardError) {
            ecgCard.close();
            // Nulling the failed instance makes start() build a fresh EcgHealthSyncHook instead of
            // reusing a closed one. metricCards below is handled the same way.
            ecgCard = null;
            Logger.logLevel("HEALTH_SYNC_ECG_EARLY_UNAVAILABLE error="
                    + cardError.getClass().getSimpleName(), 4);
        }

        metricCards = new HealthSyncCardHook(
                module, classLoader, context, prefs, this);
        try {
            metricCards.resolveCardHooks();
        } catch (Exception cardError) {
            metricCards.close();
            metricCards = null;
            Logger.logLevel("HEALTH_SYNC_CARD_EARLY_UNAVAILABLE error="
                    + cardError.getClass().getSimpleName(), 4);
        }
    }

    public final SleepDayRecord buildSleepDay(long dayStart)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        String ssoid = getCurrentSsoid();
        if (ssoid == null) {
            return null;
        }
        Object localPattern = null;
        // Reads table 1052 for exactly dayStart. A row counts only if its device id is
        // "WatchLink:" followed by 64 lowercase hex characters and its ssoid is the current
        // account. A second counting row triggers an ambiguity report and null, so two records are
        // never merged.
        for (Object item : readHealthData(
                1052, dayStart, dayStart, ssoid, false, null, false)) {
            String clientId = (String) DatabaseHandle.callNoArgs(
                    item, "getDeviceUniqueId");
            if (clientId == null || !clientId.matches(
                            "WatchLink:[0-9a-f]{64}")
                    || !ssoid.equals(
                            DatabaseHandle.invokeReflective(
                                    item, "getSsoid", new Class<?>[0]))) {
                continue;
            }
            if (localPattern != null) {
                ErrorReporter.report("SLEEP_DAY_AMBIGUOUS");
                return null;
            }
            localPattern = item;
        }
        // When no row matches, the record has empty nap text, zero naps, null breath rate, HRV and
        // SpO2, and timestamp 0. bindSleepCard then skips the title change because it requires a
        // timestamp above zero.
        if (localPattern == null) {
            return new SleepDayRecord(
                    ssoid, "", 0, null, null, null, 0L);
        }
        String clientId = (String) DatabaseHandle.invokeReflective(
                localPattern, "getDeviceUniqueId", new Class<?>[0]);
        StringBuilder naps = new StringBuilder();
        int napCount = 0;
        List<?> periods = (List<?>) DatabaseHandle.invokeReflective(
                localPattern, "getSleepDayFrgDataList", new Class<?>[0]);
        // For each period, the unstaged remainder is the total minus deep, light and REM time.
        // Only a positive remainder adds a newline-separated line "start–end：N 分钟（未分期）", with
        // start and end as HH:mm in the device's default zone. Example: total 95 with deep 30,
        // light 40 and REM 15 gives known 85 and a line ending in 10; a total of 85 adds nothing.
        for (Object period : periods) {
            long total = ((Number) DatabaseHandle.callNoArgs(
                    period, "getTotalSleepTime")).longValue();
            long known = ((Number) DatabaseHandle.invokeReflective(
                    period, "getTotalDeepSleepTime", new Class<?>[0])).longValue();
            known += ((Number) DatabaseHandle.invokeReflective(
                    period, "getTotalLightlySleepTime", new Class<?>[0])).longValue();
            known += ((Number) DatabaseHandle.invokeReflective(
                    period, "getTotalREMSleepTime", new Class<?>[0])).longValue();
            if (total <= known) {
                continue;
            }
            if (naps.length() > 0) {
                naps.append('\n');
            }
            long startMs = ((Number) DatabaseHandle.invokeReflective(
                    period, "getSleepInTime", new Class<?>[0])).longValue();
            naps.append(DateTimeFormatter.ofPattern("HH:mm").format(
                    Instant.ofEpochMilli(startMs)
                            .atZone(ZoneId.systemDefault())));
            naps.append("–");
            long endMs = ((Number) DatabaseHandle.invokeReflective(
                    period, "getSleepOutTime", new Class<?>[0])).longValue();
            naps.append(DateTimeFormatter.ofPattern("HH:mm").format(
                    Instant.ofEpochMilli(endMs)
                            .atZone(ZoneId.systemDefault())));
            naps.append("：");
            naps.append(total - known);
            naps.append(" 分钟（未分期）");
            napCount++;
        }

        // The main block's out time is used, or the record's own out time when there is no main
        // block. Table 1049 rows must carry exactly this timestamp to be used.
        Object main = DatabaseHandle.invokeReflective(
                localPattern, "getSleepMainData", new Class<?>[0]);
        long mainEnd = main == null
                ? ((Number) DatabaseHandle.invokeReflective(
                        localPattern, "getSleepOutTime", new Class<?>[0])).longValue()
                        : ((Number) DatabaseHandle.invokeReflective(
                                main, "getSleepOutTime", new Class<?>[0])).longValue();
        Integer breathRate = null;
        Integer spo2 = null;
        // The table 1049 read covers the 24 hours before dayStart. Rows must match both the device
        // id and mainEnd. SpO2 is kept only within 1..100 and breath rate within 60..500; a later
        // matching row overwrites earlier values, and an out-of-range value leaves the earlier one
        // in place.
        long windowStart = dayStart - 86_400_000L;
        for (Object item : readHealthData(
                1049, windowStart, dayStart, ssoid, false, null, false)) {
            if (!clientId.equals(DatabaseHandle.callNoArgs(item, "getDeviceUniqueId"))
                    || ((Number) DatabaseHandle.invokeReflective(
                            item, "getDataTimestamp", new Class<?>[0])).longValue() != mainEnd) {
                continue;
            }
            Object value = DatabaseHandle.invokeReflective(
                    item, "getAvgSleepSpo2", new Class<?>[0]);
            if (value instanceof Number
                    && ((Number) value).intValue() > 0
                    && ((Number) value).intValue() <= 100) {
                spo2 = ((Number) value).intValue();
            }
            value = DatabaseHandle.invokeReflective(
                    item, "getBasalBreathe", new Class<?>[0]);
            if (value instanceof Number
                    && ((Number) value).intValue() >= 60
                    && ((Number) value).intValue() <= 500) {
                breathRate = ((Number) value).intValue();
            }
        }

        // The account is checked again after the reads. If it changed meanwhile, the method
        // returns null rather than mixing two accounts' data.
        if (!ssoid.equals(getCurrentSsoid())) {
            ErrorReporter.report("OPPO_ACCOUNT_CHANGED");
            return null;
        }
        // HRV starts at 0 when the HRV setting is on and null when it is off. If no row qualifies,
        // the 0 survives and bindSleepCard shows the all-day HRV prompt instead of a number.
        Integer hrv = isSyncEnabled("health_sync_hrv") ? 0 : null;
        // Passing true selects the sleep-HRV read type in readHealthData. Rows must come from the
        // same client and have the same getDate as the sleep record, and values outside 1..200 are
        // ignored.
        for (Object item : readHealthData(
                1074,
                windowStart, dayStart, ssoid, true, null, false)) {
            if (!clientId.equals(DatabaseHandle.callNoArgs(item, "getDataClient"))
                    || ((Number) DatabaseHandle.invokeReflective(
                            item, "getDate", new Class<?>[0])).longValue()
                    != ((Number) DatabaseHandle.invokeReflective(
                            localPattern, "getDate", new Class<?>[0])).longValue()) {
                continue;
            }
            int value = (int) ((Number) DatabaseHandle.invokeReflective(
                    item, "getAvgSleepHrv", new Class<?>[0])).longValue();
            if (value > 0 && value <= 200) {
                hrv = value;
            }
        }
        return new SleepDayRecord(
                ssoid,
                naps.toString(),
                napCount,
                breathRate,
                hrv,
                spo2,
                dayStart);
    }

    public final TaggedList collectReadings()
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        String ssoid = getCurrentSsoid();
        if (ssoid == null) {
            return null;
        }
        long end = System.currentTimeMillis();
        ArrayList<TemperatureReading> wristSamples = new ArrayList<>();
        long start = end - YEAR_MS;

        // Reads table 1063 over the last 366 days. Only rows whose client id has the "WatchLink:"
        // plus 64-hex form and whose ssoid is the current account are considered.
        for (Object item : readHealthData(
                1063, start, end, ssoid, false, null, false)) {
            String clientId = (String) DatabaseHandle.callNoArgs(
                    item, "getDataClient");
            if (clientId == null || !clientId.matches(
                            "WatchLink:[0-9a-f]{64}")
                    || !ssoid.equals(
                            DatabaseHandle.invokeReflective(
                                    item, "getSsoid", new Class<?>[0]))) {
                continue;
            }
            int temperature = (int) ((Number) DatabaseHandle.invokeReflective(
                    item, "getValue", new Class<?>[0])).longValue();
            // A value is kept only within 2000..4200 inclusive and only when both baseline and
            // confidence are 0. Example: 3650 with both at 0 is kept, while 1999, or 3650 with
            // confidence 1, is dropped.
            if (temperature < 2000 || temperature > 4200
                    || (((Number) DatabaseHandle.invokeReflective(
                            item, "getBaseLine", new Class<?>[0])).longValue() != 0L)
                    || (((Number) DatabaseHandle.invokeReflective(
                            item, "getConfidence", new Class<?>[0])).longValue() != 0L)) {
                continue;
            }
            long timestamp = ((Number) DatabaseHandle.invokeReflective(
                    item, "getStartTimestamp", new Class<?>[0])).longValue();
            wristSamples.add(new TemperatureReading(temperature, timestamp));
        }
        // Sorting by start timestamp gives ascending order regardless of the order in which rows
        // came back.
        wristSamples.sort(Comparator.comparingLong(
                sample -> sample.timestamp));

        // The account is checked after each source is read. A change between reads returns null,
        // so a bucket never pairs one account's wrist data with another's phone data.
        if (!ssoid.equals(getCurrentSsoid())) {
            ErrorReporter.report("OPPO_ACCOUNT_CHANGED");
            return null;
        }
        ArrayList<TemperatureReading> phoneSamples = new ArrayList<>();
        // Reads phone-side readings from the module's own database for the same window and
        // account; each sample's count becomes the reading's value. try-with-resources closes the
        // database even if the query throws.
        try (WatchLinkDatabase database = new WatchLinkDatabase(context, (byte) 0)) {
            for (DatePair sample : database.queryTemperatures(
                    start, end, ssoid)) {
                phoneSamples.add(new TemperatureReading(
                        sample.count, sample.timestampMs));
            }
        }
        if (!ssoid.equals(getCurrentSsoid())) {
            ErrorReporter.report("OPPO_ACCOUNT_CHANGED");
            return null;
        }
        // Both lists are wrapped as unmodifiable before being handed out.
        return new TaggedList(ssoid,
                Collections.unmodifiableList(wristSamples),
                Collections.unmodifiableList(phoneSamples));
    }

    public final void bindSleepCard(
            Object adapter,
            boolean hasFragment,
            SleepDayRecord display) {
        // When hasFragment is true, fills the chart title, SpO2, HRV and breath-rate rows and
        // returns. When it is false, only the unstaged-nap note can change. Every view is passed
        // to saveViewState, keyed by adapter, before it is altered, so restoreViewState(adapter)
        // can undo exactly what this call changed.
        Integer breathRate = display.breathRate;
        Integer spo2 = display.spo2;
        try {
            TextView chartTitle;
            // The title changes only for a real record (timestamp above zero) whose title view can
            // be found.
            if (hasFragment && display.timestampMs > 0L && (chartTitle = (TextView) findViewByName(adapter, "tvDatumHeartRateTitle")) != null) {
                saveViewState(adapter, chartTitle, chartTitle);
                chartTitle.setText("睡眠平均心率");
            }

            if (hasFragment && spo2 != null) {
                View row = findViewByName(adapter, "rvAverageSpo2");
                TextView value = (TextView) findViewByName(
                        adapter, "tvAverageSpo2Value");
                // Both the row and its value view must exist. The value view's text and
                // visibility, and the row's visibility and click listener, are saved together
                // before the row is shown.
                if (row != null && value != null) {
                    saveViewState(adapter, value, row);
                    value.setText(spo2 + "%");
                    value.setVisibility(View.VISIBLE);
                    row.setVisibility(View.VISIBLE);
                }
            }

            if (hasFragment && isSyncEnabled("health_sync_hrv")) {
                Integer hrv = display.hrv;
                if (hrv != null) {
                    View row = findViewByName(adapter, "rvHrv");
                    TextView value = (TextView) findViewByName(adapter, "tvHrvValue");
                    if (row != null && value != null) {
                        saveViewState(adapter, value, row);
                        // A value of 0 is buildSleepDay's marker for HRV enabled but no sleep
                        // value found, so a prompt replaces the number; positive values are shown
                        // in milliseconds.
                        value.setText(hrv > 0 ? hrv + " 毫秒" : "查看全天 HRV");

                        ArrayList<TextView> labels = new ArrayList<>();
                        collectTextViews(row, value, labels);
                        // The label is rewritten only when exactly one other non-empty TextView
                        // sits in the row. With none, or several, the right one cannot be told
                        // apart, so the labels are left as they are.
                        if (labels.size() == 1) {
                            TextView label = labels.get(0);
                            saveViewState(adapter, label, label);
                            label.setText(hrv > 0 ? "睡眠 HRV" : "全天 HRV");
                        }

                        value.setVisibility(View.VISIBLE);
                        row.setVisibility(View.VISIBLE);
                        row.setOnClickListener(new ViewClickHandler(
                                this, display, (byte) 2));
                        Logger.logLevel("HEALTH_SYNC_UI_HRV_VISIBLE", Log.INFO);
                    }
                }
            }

            if (hasFragment) {
                if (breathRate != null) {
                    View row = findViewByName(adapter, "rvBreathRate");
                    TextView value = (TextView) findViewByName(
                            adapter, "tvBreathRateValue");
                    if (row != null && value != null) {
                        saveViewState(adapter, value, row);
                        // Breath rate is stored in tenths, so 145 becomes "14.5", formatted with
                        // the device locale's decimal separator. The same string is handed to the
                        // row's click dialog.
                        String rate = String.format(
                                Locale.getDefault(),
                                "%.1f",
                                breathRate / 10.0);
                        value.setText("平均 " + rate + " 次/分");
                        value.setVisibility(View.VISIBLE);
                        row.setVisibility(View.VISIBLE);
                        row.setOnClickListener(new PanelClickListener(
                                rate, (byte) 1));
                        Logger.logLevel("HEALTH_SYNC_UI_AVERAGE_VISIBLE", Log.INFO);
                    }
                }
                return;
            }
            int closedNaps = display.napCount;
            // Zero naps leaves the note view untouched.
            if (closedNaps > 0) {
                TextView note = (TextView) findViewByName(
                        adapter, "tv_from_phone");
                if (note != null) {
                    saveViewState(adapter, note, note);
                    note.setText("另有未分期小睡 "
                            + closedNaps + " 段 · 查看时长");
                    note.setVisibility(View.VISIBLE);
                    note.setOnClickListener(new PanelClickListener(
                            display, (byte) 2));
                    Logger.logLevel(
                            "HEALTH_SYNC_UI_NAPS_VISIBLE count="
                                    + closedNaps,
                            4);
                }
            }
        } catch (Exception error) {
            // Any failure stops the remaining steps. Changes already made stay on screen, and
            // their saved state can still be restored.
            Logger.logLevel("HEALTH_SYNC_UI_BIND_FAILED error="
                    + error.getClass().getSimpleName(), 4);
        }
    }

    public final List readHealthData(
            int dataTable,
            long start,
            long end,
            String ssoid,
            boolean sleepHrv,
            String dataId,
            boolean oneRecord)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // Builds a DataReadOption by reflection with the account, the time range, the table and
        // group unit type 0. Table 1074 overrides the group type to 4 and picks read type -1074002
        // when sleepHrv is true, otherwise -1074001. Table 1001 also gets aggregate type 103.
        // oneRecord limits the result to a single record with sort order 1.
        Class<?> optionClass = Class.forName(
                "com.heytap.databaseengine.option.DataReadOption",
                false,
                classLoader);
        Object option = optionClass.getConstructor().newInstance();
        DatabaseHandle.invokeReflective(option, "setSsoid", new Class<?>[]{String.class}, ssoid);
        DatabaseHandle.invokeReflective(option, "setStartTime", new Class<?>[]{long.class}, start);
        DatabaseHandle.invokeReflective(option, "setEndTime", new Class<?>[]{long.class}, end);
        DatabaseHandle.invokeReflective(option, "setDataTable", new Class<?>[]{int.class}, dataTable);
        DatabaseHandle.invokeReflective(option, "setGroupUnitType", new Class<?>[]{int.class}, 0);
        if (oneRecord) {
            DatabaseHandle.invokeReflective(option, "setCount", new Class<?>[]{int.class}, 1);
            DatabaseHandle.invokeReflective(option, "setSortOrder", new Class<?>[]{int.class}, 1);
            DatabaseHandle.invokeReflective(option, "setDataReadType", new Class<?>[]{String.class}, "one_day_or_one_data");
        }
        if (dataId != null) {
            DatabaseHandle.invokeReflective(option, "setDataId", new Class<?>[]{String.class}, dataId);
        }
        if (dataTable == 1074) {
            DatabaseHandle.invokeReflective(option, "setGroupUnitType", new Class<?>[]{int.class}, 4);
            DatabaseHandle.invokeReflective(
                    option,
                    "setReadHealthDataType",
                    new Class<?>[]{int.class},
                    sleepHrv
                            ? -1074002
                            : -1074001);
        }
        if (dataTable == 1001) {
            DatabaseHandle.invokeReflective(
                    option,
                    "setAggregateType",
                    new Class<?>[]{int.class},
                    103);
        }

        Object facade = Class.forName(
                "com.heytap.databaseengine.api.SportHealthDataAPI",
                false,
                classLoader).getMethod("getInstance").invoke(null);
        Object result = DatabaseHandle.invokeReflective(
                facade, "readSportHealthData", new Class<?>[]{optionClass}, option);
        // timeout followed by blockingFirst blocks the calling thread until the first result
        // arrives or the 10 seconds run out.
        result = DatabaseHandle.invokeReflective(
                result, "timeout", new Class<?>[]{long.class, TimeUnit.class}, 10L, TimeUnit.SECONDS);
        result = DatabaseHandle.callNoArgs(result, "blockingFirst");
        int code = ((Number) DatabaseHandle.callNoArgs(result, "getErrorCode")).intValue();

        // Code 101005 yields an empty list without logging. Any other non-zero code is logged and
        // reported: report throws, so the read fails instead of looking empty.
        if (code == 101005) {
            return List.of();
        }
        if (code != 0) {
            Logger.logLevel("HEALTH_SYNC_UI_NATIVE_READ_FAILED table="
                    + dataTable + " code=" + code, 4);
            ErrorReporter.report("OPPO_READ_FAILED");
            return null;
        }
        Object data = DatabaseHandle.invokeReflective(result, "getObj", new Class<?>[0]);
        // A successful result whose payload is not a List, including null, also yields an empty
        // list.
        if (data instanceof List) {
            return (List<?>) data;
        }
        return List.of();
    }

    public final void saveViewState(
            Object key, TextView view, View clickable)
            throws IllegalAccessException, NoSuchFieldException {
        // View has no public getter for its click listener, so it is read from the internal
        // mListenerInfo object and its mOnClickListener field. A view that never had listener info
        // records null. Missing fields throw NoSuchFieldException, which bindSleepCard catches.
        Field listenerInfoField = View.class.getDeclaredField("mListenerInfo");
        listenerInfoField.setAccessible(true);
        Object listenerInfo = listenerInfoField.get(clickable);
        View.OnClickListener listener = null;
        if (listenerInfo != null) {
            Field clickListenerField = listenerInfo
                    .getClass()
                    .getDeclaredField("mOnClickListener");
            clickListenerField.setAccessible(true);
            listener = (View.OnClickListener) clickListenerField.get(listenerInfo);
        }
        // Entries accumulate per key in call order; the first save for a key creates its list.
        savedViewStates.computeIfAbsent(key, k -> new ArrayList<>())
                .add(new ClickableText(
                        view,
                        view.getText(),
                        view.getVisibility(),
                        clickable,
                        clickable.getVisibility(),
                        listener));
    }

    public final void restoreViewState(Object key) {
        // Removing the list makes restoration one-shot, so a second call with the same key finds
        // nothing. Saved texts, visibilities and listeners are put back in the order they were
        // saved, and a saved null listener clears the current one.
        List<ClickableText> saved = savedViewStates.remove(key);
        if (saved == null) {
            return;
        }
        for (ClickableText state : saved) {
            state.textView.setText(state.text);
            state.textView.setVisibility(state.spanStart);
            state.anchorView.setVisibility(state.spanEnd);
            state.anchorView.setOnClickListener(state.clickListener);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original exception object is thrown unchanged. The RuntimeException return type only
        // lets callers write "throw sneakyThrow(e)", so the compiler sees that path end.
        throw (T) thrown;
    }
}
