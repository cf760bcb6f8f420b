package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.Menu;
import android.view.View;

import io.github.libxposed.api.XposedInterfaceWrapper;
import io.github.evbelio.xposed.WatchLinkModule;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * ECG UI reflection facade.
 */
public final class EcgHealthSyncHook implements AutoCloseable, Application.ActivityLifecycleCallbacks {

    /**
     * Runs on the main looper; used to retry rejected submissions and given to the results hook as
     * its way to post work to the main thread.
     */
    public final Handler mainHandler;
    /**
     * One worker thread with a queue capped at 128 tasks; AbortPolicy makes overflow throw
     * RejectedExecutionException, which submitTask turns into a delayed retry.
     */
    public final ThreadPoolExecutor executor;
    /**
     * Maps a view to its current TaskState with weak view keys; isViewValid compares the stored
     * state by identity, so replacing a view's state makes work begun for the old state stale.
     */
    public final WeakHashMap<View, TaskState> viewStates;
    public final WatchLinkModule module;
    public final Application application;
    public final ClassLoader classLoader;
    public final SharedPreferences prefs;
    public final AccountProvider accountProvider;
    /**
     * Hook handles collected by install and hookPreview; close passes each one to an
     * ActionConsumer.
     */
    public final ArrayList hookHandles;
    /**
     * At most 32 rendered charts, keyed by state key, source, timestamp and scale factor.
     */
    public final LruCache chartCache;
    /**
     * At most 8 parsed records, keyed by start time, ssoid and client data ID; each entry stores
     * the time it was read so findRecordData can enforce the 30 second reuse limit.
     */
    public final LruCache recordCache;
    /**
     * The four reflective handles below are null until install and hookPreview resolve them.
     */
    public Field previewBorderField;
    public Field pointsField;
    public Field horizontalOffsetField;
    public Method lineChartSetData;
    /**
     * Created lazily by ensureResultsHook and reset to null if installing its hooks fails, so
     * readers must null-check a local copy.
     */
    public EcgResultsHook resultsHook;
    /**
     * Volatile because the executor thread and the main thread both read it; once set it is never
     * cleared.
     */
    public volatile boolean closed;

    /**
     * The context must be the Application itself, because it is cast directly.
     */
    public EcgHealthSyncHook(WatchLinkModule module, ClassLoader classLoader, Context context, SharedPreferences prefs, AccountProvider accountProvider) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = new ThreadPoolExecutor(1, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128), new NamedThreadFactory((byte) 14), new ThreadPoolExecutor.AbortPolicy());
        this.viewStates = new WeakHashMap<>();
        this.hookHandles = new ArrayList<>();
        this.chartCache = new LruCache<>(32);
        this.recordCache = new LruCache<>(8);
        this.module = module;
        this.classLoader = classLoader;
        this.application = (Application) context;
        this.prefs = prefs;
        this.accountProvider = accountProvider;
        // Lets the single worker thread exit after 15 seconds idle, so an unused hook holds no
        // thread.
        this.executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Both the global sync flag and the ECG flag must be on, and the hook must not be closed.
     */
    public final boolean isSyncEnabled() {
        return !this.closed && FlagReader.isEnabled(this.prefs, "health_sync_all_enabled")
                && FlagReader.isEnabled(this.prefs, "health_sync_ecg");
    }

    /**
     * Marks the state done so pending callbacks skip it; cancel(false) does not interrupt a task
     * already running, while executor.remove drops it if it is still queued. The listeners are
     * detached only for this view.
     */
    public final void removeViewState(View view) {
        TaskState state = (TaskState) this.viewStates.remove(view);
        if (state != null) {
            state.done = true;
            if (state.future != null) {
                state.future.cancel(false);
                this.executor.remove(state.future);
            }

            if (state.listener != null) {
                view.removeOnAttachStateChangeListener(state.listener);
            }

            if (state.callback != null) {
                view.removeOnLayoutChangeListener(state.callback);
            }
        }
    }

    /**
     * Does nothing once closed or when already created. Sync state is passed as a lambda so the
     * results hook reads the current prefs on every check.
     */
    public final void ensureResultsHook() {
        if (!this.closed && this.resultsHook == null) {
            this.resultsHook = new EcgResultsHook(this.module, this.classLoader, this.application, this.accountProvider,
                    () -> this.isSyncEnabled(),
                    this.executor, (command) -> this.mainHandler.post(command));
            this.resultsHook.installTitleHook();
        }
    }

    /**
     * Looks the color up by name in the app's own package; when the name is missing it reports a
     * contract error and returns 0, which callers then apply as the color.
     */
    @SuppressLint("DiscouragedApi")
    public final int resolveColor(View view, String name) {
        int id = view.getResources().getIdentifier(name, "color", this.application.getPackageName());
        if (id != 0) {
            return view.getContext().getColor(id);
        } else {
            ErrorReporter.reportContract("ECG_THEME_CONTRACT");
            return 0;
        }
    }

    /**
     * The horizontal detail screen has its offset field reset to 0, and reflection failures there
     * are ignored. The note view and result container are bound only when the results hook exists
     * and reports ready.
     */
    public final void applyToActivity(Activity activity, EcgRecord record) {
        if (activity.getClass().getName().endsWith("ECGDetailHorizontalActivity")) {
            try {
                this.horizontalOffsetField.setFloat(activity, 0.0F);
            } catch (ReflectiveOperationException e) {
            }
        }

        EcgResultsHook resultsHook = this.resultsHook;
        if (resultsHook != null && resultsHook.ready) {
            resultsHook.hideView(activity.findViewById(resultsHook.resourceId("tv_ecg_detail_note")));
            View container = activity.findViewById(resultsHook.resourceId("ecg_service_container"));
            if (container != null) {
                resultsHook.bindServiceCard(container, TimeWindows.formatTime(record.startMillis));
            }
        }
    }

    /**
     * Walks base contexts until it finds an Activity; returns null when the chain ends, a context
     * is not a wrapper, or eight levels pass without one.
     */
    public static Activity findActivity(View view) {
        Context context = view.getContext();
        // Unwrap at most 8 levels of context wrappers.
        for (int depth = 0; depth < 8 && context instanceof ContextWrapper; depth++) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shortcut for a reflective call that takes exactly one argument of the given parameter type.
     */
    public static void callMethod(Object target, String name, Class<?> parameterType, Object argument) {
        DatabaseHandle.invokeReflective(target, name, new Class<?>[]{parameterType}, argument);
    }

    /**
     * Measured width in dp, for example 1080 px at density 2.625 gives about 411.4 dp; before
     * layout, when the width is 0, it falls back to the configuration's screen width in dp.
     */
    public static float widthDp(View view) {
        int width = view.getWidth();
        return width > 0
                ? (float) width / view.getResources().getDisplayMetrics().density
                : (float) view.getResources().getConfiguration().screenWidthDp;
    }

    /**
     * Styles the chart, sizes its gain and axes to the record's range, and loads the points. It
     * runs only while the state is still current and not done, and any failure is sent to
     * onViewFailure.
     */
    public final void renderChart(View view, TaskState state, RenderedChart chart) {
        ChartRange range = chart.range;
        if (this.isViewValid(view, state) && !state.done) {
            try {
                this.previewBorderField.setBoolean(view, false);
                callMethod(view, "setStyle", Boolean.TYPE, false);
                callMethod(view, "setIsFullBackgroundEnabled", Boolean.TYPE, true);
                callMethod(view, "setDragEnabled", Boolean.TYPE, false);
                Object xAxis = DatabaseHandle.invokeReflective(view, "getXAxis", new Class[0]);
                callMethod(xAxis, "setDrawLabels", Boolean.TYPE, false);
                // uiMode masked with 48 (UI_MODE_NIGHT_MASK) equals 32 (UI_MODE_NIGHT_YES) in
                // night mode, which selects the night color set.
                int nightMode = (view.getResources().getConfiguration().uiMode & 48) == 32 ? 1 : 0;
                callMethod(view, "setGridLineColor", Integer.TYPE,
                        this.resolveColor(view, nightMode != 0 ? "lib_core_charts_ecg_grid_line_night" : "lib_chart_ecg_grid_line"));
                int axisColor = this.resolveColor(view, nightMode != 0 ? "lib_core_charts_ecg_axis_middle_line_night" : "lib_chart_ecg_axis_middle_line");
                callMethod(view, "setAxisLineColor", Integer.TYPE, axisColor);
                callMethod(view, "setMiddleLineColor", Integer.TYPE, axisColor);
                callMethod(DatabaseHandle.invokeReflective(view, "getXAxis", new Class[0]), "setTextColor", Integer.TYPE,
                        this.resolveColor(view, nightMode != 0 ? "lib_core_charts_ecg_axis_text_night" : "lib_core_charts_ecg_axis_text"));
                DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
                // Pixels per millimetre; 25.4 mm per inch.
                float pixelsPerMm;
                // Uses ydpi only when it is finite and above 50, for example 420 dpi / 25.4 gives
                // about 16.54 px per mm; otherwise the value is derived from density.
                if (Float.isFinite(displayMetrics.ydpi) && displayMetrics.ydpi > 50.0F) {
                    pixelsPerMm = displayMetrics.ydpi / 25.4F;
                } else {
                    pixelsPerMm = 5.04F * displayMetrics.density;
                }
                float contentHeight = 0.0F;

                // Prefers the viewport's content height; reflection errors leave it at 0 so the
                // view height is used instead.
                try {
                    Object viewPortHandler = DatabaseHandle.invokeReflective(view, "getViewPortHandler", new Class[0]);
                    if (viewPortHandler != null) {
                        contentHeight = ((Number) DatabaseHandle.invokeReflective(viewPortHandler, "contentHeight", new Class[0])).floatValue();
                    }
                } catch (Exception e) {
                }

                if (contentHeight <= 1.0F) {
                    contentHeight = view.getHeight();
                }

                // Records the last positive view height in the state.
                if (view.getHeight() > 0) {
                    state.height = view.getHeight();
                }

                // For example 331 px at 16.54 px/mm gives about 20 mm; when neither height is
                // above 1 px a fixed 15.8 is used.
                float heightMm = contentHeight > 1.0F
                        ? contentHeight / pixelsPerMm
                        : 15.8F;
                // Gain and y bounds come from the record's amplitude and the drawable height in
                // mm; x bounds come straight from the range.
                ChartScale scale = EcgScaleCalculator.compute(range.amplitude, heightMm);
                callMethod(view, "setEcgGain", Float.TYPE, scale.gain);
                callMethod(view, "setXAxisMinimum", Float.TYPE, range.xMin);
                callMethod(view, "setXAxisMaximum", Float.TYPE, range.xMax);
                callMethod(view, "setYAxisMinimum", Float.TYPE, scale.yMin);
                callMethod(view, "setYAxisMaximum", Float.TYPE, scale.yMax);
                this.setChartData(view, chart.points);
                // fitScreen runs only when there are points, because an empty list has already
                // cleared the chart.
                if (!chart.points.isEmpty()) {
                    DatabaseHandle.invokeReflective(view, "fitScreen", new Class[0]);
                }

                // Passing null as the touch listener removes the chart's touch handling.
                callMethod(view, "setOnTouchListener", Class.forName("com.github.mikephil.charting.listener.ChartTouchListener", false, this.classLoader), null);
            } catch (Throwable e) {
                this.onViewFailure(view, state, e);
            }
        }

    }

    /**
     * The steps run in a fixed order: resolve symbols and reflective handles, hook the preview
     * (optional), hook record, points and menu methods, install the results hook (optional), then
     * register lifecycle callbacks. A failure in any required step propagates unchecked through
     * sneakyThrow and aborts the rest.
     */
    public final void install() {
        try {
            Class<?> chartClass = Class.forName("com.heytap.health.healthecg.view.ECGChart", false, this.classLoader);
            ApplicationInfo applicationInfo = this.application.getApplicationInfo();
            // Base and split APK paths are all passed so symbol resolution can search every APK of
            // the app.
            ArrayList<String> apkPaths = new ArrayList<>();
            apkPaths.add(applicationInfo.sourceDir);
            String[] splitSourceDirs = applicationInfo.splitSourceDirs;
            if (splitSourceDirs != null) {
                ArrayList<String> splitPaths = new ArrayList<>(splitSourceDirs.length);
                for (String splitPath : splitSourceDirs) {
                    Objects.requireNonNull(splitPath);
                    splitPaths.add(splitPath);
                }
                apkPaths.addAll(Collections.unmodifiableList(splitPaths));
            }
            HashMap symbols = HealthUiClassFinder.scanDexFiles(new ClassMapStore(this.application, "ohealth_ui"), apkPaths.toArray(String[]::new));
            String pointsFieldName = (String) symbols.get("EcgPoints");
            // A symbol missing from the resolved map throws here and aborts install.
            Objects.requireNonNull(pointsFieldName);
            this.pointsField = chartClass.getDeclaredField(pointsFieldName);
            this.pointsField.setAccessible(true);
            Class<?> horizontalActivityClass = Class.forName("com.heytap.health.healthecg.ui.ECGDetailHorizontalActivity", false, this.classLoader);
            String offsetFieldName = (String) symbols.get("EcgHorizontalOffset");
            Objects.requireNonNull(offsetFieldName);
            this.horizontalOffsetField = horizontalActivityClass.getDeclaredField(offsetFieldName);
            this.horizontalOffsetField.setAccessible(true);
            Class recordClass = Class.forName("com.heytap.databaseengine.model.ECGRecord", false, this.classLoader);
            Class lineChartClass = Class.forName("com.heytap.health.core.widget.charts.EcgLineChart", false, this.classLoader);
            // Kept so setChartData can call this setData through invokeSpecial.
            this.lineChartSetData = lineChartClass.getDeclaredMethod("setData", ArrayList.class);

            // Preview failures are only logged, so the chart and detail hooks still install.
            try {
                this.hookPreview(symbols);
            } catch (Exception e) {
                Logger.log("HEALTH_SYNC_ECG_PREVIEW_UNAVAILABLE error=" + e.getClass().getSimpleName(), Log.INFO);
            }

            Method setRecordData = chartClass.getDeclaredMethod("setRecordData", recordClass);
            // Record and point setters on the chart class each get their own MenuShareHooker, told apart
            // by kinds 0 and 1.
            this.hookHandles.add(WatchLinkUtils2.hookWithId(this.module, setRecordData, "healthsync.ecg.record").intercept(
                    new MenuShareHooker(this, (byte) 0)));
            this.hookHandles.add(WatchLinkUtils2.hookWithId(this.module, chartClass.getDeclaredMethod("setData", ArrayList.class), "healthsync.ecg.points").intercept(
                    new MenuShareHooker(this, (byte) 1)));

            // Both detail activities get the same menu hook with kind 2, each under its own hook
            // ID.
            for (String activityName : Arrays.asList("ECGDetailActivity", "ECGDetailHorizontalActivity")) {
                this.hookHandles.add(WatchLinkUtils2.hookWithId(this.module, Class.forName("com.heytap.health.healthecg.ui." + activityName, false, this.classLoader).getDeclaredMethod("onCreateOptionsMenu", Menu.class), "healthsync.ecg.menu." + activityName).intercept(
                        new MenuShareHooker(this, (byte) 2)));
            }

            // Results support is optional; on failure the hook is closed and cleared so
            // applyToActivity and onActivityResumed skip it.
            try {
                this.ensureResultsHook();
                this.resultsHook.installHooks(symbols);
            } catch (Exception e) {
                if (this.resultsHook != null) {
                    this.resultsHook.close();
                }
                this.resultsHook = null;
                Logger.log("HEALTH_SYNC_ECG_RESULTS_UNAVAILABLE error=" + e.getClass().getSimpleName(), Log.INFO);
            }

            // Registered last so lifecycle callbacks only arrive after every required hook is in
            // place.
            this.application.registerActivityLifecycleCallbacks(this);
            Logger.log("HEALTH_SYNC_ECG_UI_READY", Log.INFO);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Resolves the preview border field and preview class from the symbol map, then collects every
     * non-static long field and String field of the preview class and its superclasses. The bind
     * method is hooked only when exactly one long field exists; otherwise a contract error is
     * reported and no hook is added.
     */
    public final void hookPreview(HashMap symbols) {
        try {
            ClassLoader loader = this.classLoader;
            Class<?> lineChartClass = Class.forName("com.heytap.health.core.widget.charts.EcgLineChart", false, loader);
            String borderFieldName = (String) symbols.get("EcgPreviewBorder");
            Objects.requireNonNull(borderFieldName);
            this.previewBorderField = lineChartClass.getDeclaredField(borderFieldName);
            this.previewBorderField.setAccessible(true);
            String previewClassName = (String) symbols.get("EcgPreview");
            Objects.requireNonNull(previewClassName);
            Class<?> previewClass = Class.forName(previewClassName, false, loader);
            Method bindMethod = previewClass.getDeclaredMethod("onBindViewHolder", Class.forName("com.heytap.sporthealth.blib.adapter.holder.JViewHolder", false, loader), Integer.TYPE, List.class, Class.forName("com.heytap.sporthealth.blib.adapter.face.OnViewClickListener", false, loader));
            ArrayList ecgSourceField = new ArrayList();
            ArrayList inDateField = new ArrayList();

            while (previewClass != null) {
                Field[] fields = previewClass.getDeclaredFields();

                for (Field field : fields) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        if (field.getType() == Long.TYPE) {
                            field.setAccessible(true);
                            ecgSourceField.add(field);
                        } else if (field.getType() == String.class) {
                            field.setAccessible(true);
                            inDateField.add(field);
                        }
                    }
                }

                previewClass = previewClass.getSuperclass();
            }

            if (ecgSourceField.size() != 1) {
                ErrorReporter.reportContract("ECG_PREVIEW_TIME_CONTRACT");
            } else {
                this.hookHandles.add(WatchLinkUtils2.hookWithId(this.module, bindMethod, "healthsync.ecg.preview").intercept(
                        new PreviewHooker(this, ecgSourceField, inDateField)));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the parsed ECG record for one start time, or null. It first checks the cache for
     * each requested source, then queries records at exactly that start time. With no sources,
     * only a single result is accepted, because several would be ambiguous. Each candidate must
     * carry a device ID matching the pattern, the same ssoid and an allowed client data ID. It is
     * then re-read filtered by that ID, and all four keys must match before the data JSON is
     * parsed.
     */
    public final EcgRecord findRecordData(long startTime, String ssoid, Set sources) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        // Only the currently signed-in ssoid is served, and only while sync is enabled.
        if (!this.closed && this.isSyncEnabled() && ssoid.equals(this.accountProvider.getCurrentSsoid())) {
            long now = SystemClock.elapsedRealtime();

            for (String source : (Set<String>) sources) {
                CachedRecord cached = (CachedRecord) this.recordCache.get(new TimestampedKey(startTime, ssoid, source));
                // Cached records are reused for 30 seconds.
                if (cached != null && now - cached.time < 30000L) {
                    return cached.record;
                }
            }

            // Start time is used as both bounds, so only records starting at exactly that time are
            // returned.
            List records = this.accountProvider.readHealthData(1012, startTime, startTime, ssoid, false, null, false);
            // Example: sources empty and one record found gives one candidate; sources empty and
            // two records found returns null.
            if (!sources.isEmpty() || records.size() == 1) {
                for (Object record : records) {
                    String deviceId = (String) DatabaseHandle.callNoArgs(record, "getDeviceUniqueId");
                    String clientDataId = (String) DatabaseHandle.invokeReflective(record, "getClientDataId", new Class[0]);
                    if (deviceId != null && deviceId.matches("WatchLink:[0-9a-f]{64}")
                            && ssoid.equals(DatabaseHandle.invokeReflective(record, "getSsoid", new Class[0]))
                            && clientDataId != null && (sources.isEmpty() || sources.contains(clientDataId))) {
                        CachedRecord cached = (CachedRecord) this.recordCache.get(new TimestampedKey(startTime, ssoid, clientDataId));
                        if (cached != null && now - cached.time < 30000L) {
                            return cached.record;
                        }

                        for (Object entry : this.accountProvider.readHealthData(1012, startTime, startTime, ssoid, false, clientDataId, false)) {
                            if (ssoid.equals(DatabaseHandle.callNoArgs(entry, "getSsoid")) && deviceId.equals(DatabaseHandle.invokeReflective(entry, "getDeviceUniqueId", new Class[0])) && clientDataId.equals(DatabaseHandle.invokeReflective(entry, "getClientDataId", new Class[0])) && startTime == ((Number) DatabaseHandle.invokeReflective(entry, "getStartTimestamp", new Class[0])).longValue()) {
                                EcgRecord ecgRecord = EcgRecordParser.parse(NativeJsonParser.parse((String) DatabaseHandle.invokeReflective(entry, "getData", new Class[0])));
                                // A parsed start time that differs from the requested one is
                                // reported and yields null, and nothing is cached.
                                if (ecgRecord.startMillis != startTime) {
                                    ErrorReporter.reportError("ECG_TIME");
                                    return null;
                                }

                                // Skipped after close so the cache evicted there stays empty.
                                if (!this.closed) {
                                    this.recordCache.put(new TimestampedKey(startTime, ssoid, clientDataId), new CachedRecord(ecgRecord, now));
                                }

                                return ecgRecord;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * An empty list clears the chart instead. Otherwise invokeSpecial runs the line chart's own
     * setData without virtual dispatch, so the hooked setData override on the chart class is not
     * entered again. The first data set is then switched to LINEAR mode before the chart redraws.
     */
    public final void setChartData(View view, ArrayList entry) {
        try {
            if (entry.isEmpty()) {
                DatabaseHandle.callNoArgs(view, "clear");
                return;
            }

            ((XposedInterfaceWrapper) this.module).getInvoker(this.lineChartSetData).invokeSpecial(view, new Object[]{entry});
            Object chartData = DatabaseHandle.callNoArgs(view, "getData");
            Object dataSet = DatabaseHandle.invokeReflective(chartData, "getDataSetByIndex", new Class[]{Integer.TYPE}, 0);
            Class[] modeTypes = new Class[]{Class.forName("com.github.mikephil.charting.data.LineDataSet$Mode", false, this.classLoader)};
            Object[] modeArgs = new Object[]{modeTypes[0].getField("LINEAR").get(null)};
            DatabaseHandle.invokeReflective(dataSet, "setMode", modeTypes, modeArgs);
            // Fill is turned off only for views of the class that declares pointsField.
            if (this.pointsField.getDeclaringClass().isInstance(view)) {
                callMethod(dataSet, "setDrawFilled", Boolean.TYPE, false);
            }

            DatabaseHandle.invokeReflective(view, "notifyDataSetChanged", new Class[0]);
            view.invalidate();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Chooses a scale factor of 7 for widths of at least 600 dp, otherwise 4.5, so a 411 dp phone
     * uses 4.5. The first cached chart found among the sources is drawn at once and marks the
     * state enabled; otherwise a ChartEntryLoader is submitted with a snapshot of the current
     * progress.
     */
    public final void bindView(View view, TaskState state, HashSet sources, long timestamp, Object payload) {
        if (this.isViewValid(view, state) && !state.done) {
            float widthDp = widthDp(view);
            float scaleFactor = widthDp >= 600.0F ? 7.0F : 4.5F;
            int progress = state.progress;

            for (String source : (HashSet<String>) sources) {
                RenderedChart chart = (RenderedChart) this.chartCache.get(new ChartKey(state.key, source, timestamp, scaleFactor));
                if (chart != null) {
                    state.enabled = true;
                    this.renderChart(view, state, chart);
                    return;
                }
            }

            this.submitTask(view, state, new ChartEntryLoader(this, state, progress, timestamp, sources, widthDp, scaleFactor, view, payload));
        }
    }

    /**
     * Keeps at most one outstanding future per state; a request made while one is still pending is
     * dropped. The retried call checks again whether the view is still valid.
     */
    public final void submitTask(View view, TaskState state, Runnable runnable) {
        if (isViewValid(view, state) && !state.done) {
            if (state.future == null || state.future.isDone()) {
                FutureTask task = state.future = new FutureTask<>(new ViewTaskCallable(this, state, runnable));

                try {
                    this.executor.execute(task);
                } catch (RejectedExecutionException e) {
                    state.future = null;
                    // Retry shortly while the executor queue is full.
                    if (!this.closed) {
                        this.mainHandler.postDelayed(() -> {
                            this.submitTask(view, state, runnable);
                        }, 100L);
                    }
                }
            }
        }
    }

    /**
     * Clears the chart and, for the chart class, posts false to its live data; errors during this
     * cleanup are ignored. Only the simple class name of the root cause is logged.
     */
    public final void onViewFailure(View view, TaskState state, Throwable exception) {
        if (!isViewValid(view, state)) {
            return;
        }

        try {
            DatabaseHandle.invokeReflective(view, "clear", new Class[0]);
            Field pointsField = this.pointsField;
            if (pointsField != null && pointsField.getDeclaringClass().isInstance(view)) {
                Object liveData = DatabaseHandle.invokeReflective(view, "getLiveData", new Class[0]);
                DatabaseHandle.invokeReflective(liveData, "postValue", new Class<?>[]{Object.class}, Boolean.FALSE);
            }
        } catch (Exception e) {
        }

        Throwable cause = exception;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }

        Logger.log("HEALTH_SYNC_ECG_VIEW_FAILED error=" + cause.getClass().getSimpleName(), Log.INFO);
    }

    /**
     * A view is valid while sync is enabled, the map still holds this exact state object, the
     * state key equals the current ssoid, and its activity, if any, is neither finishing nor
     * destroyed. Any exception counts as invalid.
     */
    public final boolean isViewValid(View view, TaskState expectedState) {
        try {
            Activity activity = findActivity(view);
            if (!isSyncEnabled() || viewStates.get(view) != expectedState || !expectedState.key.equals(accountProvider.getCurrentSsoid())) {
                return false;
            }
            return (activity == null || (!activity.isFinishing() && !activity.isDestroyed()));
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final void close() {
        // Set first so that checks running on other threads start failing before any teardown.
        this.closed = true;
        EcgResultsHook resultsHook = this.resultsHook;
        if (resultsHook != null) {
            resultsHook.close();
        }

        this.recordCache.evictAll();
        this.chartCache.evictAll();
        // shutdownNow interrupts the running load and discards queued ones.
        this.executor.shutdownNow();
        // Removing pending callbacks also drops any queued submitTask retries; the final task is
        // posted afterwards so it is not removed too.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.hookHandles.forEach(new ActionConsumer((byte) 3));
        this.application.unregisterActivityLifecycleCallbacks(this);
        this.mainHandler.post(new MainThreadTask(this, (byte) 0));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Copies the keys because removeViewState changes the map during the loop.
        ArrayList views = new ArrayList<>(this.viewStates.keySet());
        for (Object item : views) {
            View view = (View) item;
            if (findActivity(view) == activity) {
                this.removeViewState(view);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        EcgResultsHook resultsHook = this.resultsHook;
        // Reinstalls the results hook whenever it exists but is not ready.
        if (resultsHook != null && !resultsHook.ready) {
            resultsHook.installTitleHook();
        }

        // Copies the entries because the map has weak keys and may change while the loop runs.
        ArrayList entries = new ArrayList<>(this.viewStates.entrySet());
        for (Object item : entries) {
            Map.Entry entry = (Map.Entry) item;
            View view = (View) entry.getKey();
            TaskState state = (TaskState) entry.getValue();
            // Clear charts that were rendered but are no longer valid for this screen.
            if (state.enabled && findActivity(view) == activity && !this.isViewValid(view, state)) {
                try {
                    DatabaseHandle.callNoArgs(view, "clear");
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping; the RuntimeException return type
     * lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
