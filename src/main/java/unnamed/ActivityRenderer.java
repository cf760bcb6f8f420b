/*
 * Renders the module's data into the phone maker's wrist-temperature history page
 * (WristTemperatureHistoryActivity). The page shows one of three modes, kept in the activity's
 * intent under io.github.evbelio.TEMPERATURE_MODE: 0 the host's own data, 1 skin temperature
 * from the watch, 2 body temperature. select switches the mode by recreating the activity with
 * the new extra, so the page loads again and the data hooks read the requested mode. The static
 * helpers are shared by the page's proxies and listeners. close removes the renderer's hooks.
 *
 * Rendering: installRenderer hooks the page (HookInterceptor7 records an OverlayPanel for each
 * fragment view the page builds; RangeOverlayHooker refreshes the page on resume and hides the
 * host's menu while the module's data shows). refresh reads the account's readings off the main
 * thread (DeferredJob kind 15), DispatchRunnable picks the mode and calls applyMode, which
 * posts one render per panel (updatePanel, DeferredJob kind 14, renderOverlay): a header with
 * the range's summary, one row per day (a tap expands it to its readings) and a footer that
 * shows all days. The host's own views of the panel are hidden meanwhile. Mode 0 and
 * resetActivity give the page back to the host; close undoes everything (kind 16).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.github.evbelio.xposed.WatchLinkModule;
import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ActivityRenderer implements AutoCloseable {
    public static final String EXTRA_TEMPERATURE_MODE = "io.github.evbelio.TEMPERATURE_MODE";
    public static final String PAGE_CLASS = "com.heytap.health.wrist_temperature.ui.WristTemperatureHistoryActivity";
    public static final String VIEW_MODEL_CLASS = "com.heytap.health.wrist_temperature.viewmodel.WristHistoryViewModel";
    /** Days listed before the footer shows all. */
    public static final int ROWS_COLLAPSED = 7;

    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    public final Context context;
    public final SharedPreferences prefs;
    public final WristTemperatureSource healthManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Removed by close. */
    public final CopyOnWriteArrayList<XposedInterface.HookHandle> hookHandles = new CopyOnWriteArrayList<>();
    public volatile boolean closed;
    /**
     * The overlay panel shown for each hooked page object (HookInterceptor7 replaces it when the
     * page builds its view again); weak keys let a panel go with its page.
     */
    public final WeakHashMap overlays = new WeakHashMap();
    /** The same map under the name RangeOverlayHooker and SyncHooker read. */
    public final WeakHashMap panels = overlays;
    /** The hooked page object that holds each field value of the page's data type. */
    public final WeakHashMap ownersByValue = new WeakHashMap();
    /** The same map under the name RangeOverlayHooker reads: a data value's owner is its panel's key. */
    public final WeakHashMap panelKeys = ownersByValue;
    /** The same list under the name the close pass (DeferredJob kind 16) unhooks. */
    public final CopyOnWriteArrayList<XposedInterface.HookHandle> listeners = hookHandles;
    /** The same handler under the name RangeOverlayHooker posts to. */
    public final Handler handler = mainHandler;
    /** The account whose readings the pages may show (its label is the current account id). */
    public final WristTemperatureSource source;
    /** Reads the readings off the main thread (DeferredJob kind 15). */
    public final ExecutorService reader = Executors.newSingleThreadExecutor();
    /** Anchors of panels with a render posted and not yet run; a panel is posted once at a time. */
    public final Set<View> pendingViews = Collections.newSetFromMap(new WeakHashMap<>());
    /** The readings (TaggedList) last loaded for each activity. */
    public final WeakHashMap dataByActivity = new WeakHashMap();
    /** The same map under the name RangeOverlayHooker reads. */
    public final WeakHashMap entryLists = dataByActivity;
    /** Whether the account has the host's own wrist-temperature data, per activity. */
    public final WeakHashMap flagByActivity = new WeakHashMap();
    /** The mode applied to each activity; 0 (the host's data) counts as not tracked. */
    public final WeakHashMap activityStates = new WeakHashMap();
    /** The activity's own title before a mode changed it; restored on reset and close. */
    public final WeakHashMap titles = new WeakHashMap();
    /** The mode row (a view the renderer added to the page) of each activity. */
    public final WeakHashMap views = new WeakHashMap();
    /** A still copy of each panel's rows (ViewSnapshotOverlay, by anchor) kept while they are rebuilt. */
    public final WeakHashMap menus = new WeakHashMap();
    /** Host views the renderer hid, with the visibility they had. */
    public final WeakHashMap hiddenViews = new WeakHashMap();
    /** Anchors whose panel currently shows the module's views. */
    public final Set<View> renderedViews = Collections.newSetFromMap(new WeakHashMap<>());
    /** What each anchor's panel last showed (mode, range, data, expanded rows); the same is not built again. */
    public final WeakHashMap lastKnown = new WeakHashMap();
    /** Activities reset while not attached: their host data is reloaded when they show again. */
    public final Set<Activity> pendingRestores = Collections.newSetFromMap(new WeakHashMap<>());
    /** The expand and collapse marks of the rows, by expanded state. */
    public final Map<Boolean, Drawable> cachedIcons = new HashMap<>();
    /** Per chart view state for the range drawing (RangeOverlayHooker kinds 1 and 4). */
    public final WeakHashMap viewStates = new WeakHashMap();
    /** Set to let the host handle clicks in tracked pages (RangeOverlayHooker kind 0). */
    public volatile boolean clickHandlingDisabled;
    /** Ranges are drawn instead of the host's draw (kind 4) rather than after it (kind 1). */
    public volatile boolean deferredRendering;

    public ActivityRenderer(WatchLinkModule module, ClassLoader classLoader, Context context, SharedPreferences prefs,
                            WristTemperatureSource healthManager) {
        this.module = module;
        this.classLoader = classLoader;
        this.context = context;
        this.prefs = prefs;
        this.healthManager = healthManager;
        this.source = healthManager;
    }

    /** The activity a view's context belongs to, unwrapping context wrappers; null when none. */
    public static Activity activityOf(Context context) {
        for (Context c = context; c != null; c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
        }
        return null;
    }

    public static Activity activityFromContext(Context context) {
        return activityOf(context);
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Object's methods for a proxy: identity equals and hash, and a fixed name. */
    public static Object handleObjectMethod(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "WatchLinkTemperatureRenderer";
        }
    }

    public static void logError(String stage, Throwable error) {
        Logger.log("HEALTH_SYNC_WRIST_PAGE_" + stage + "_FAILED error=" + error.getClass().getSimpleName(), Log.INFO);
    }

    public static void logFailure(String stage, Throwable error) {
        logError(stage, error);
    }

    public void selectTemperatureMode(Activity activity, Integer mode) {
        select(activity, mode);
    }

    /** Shows the page in the given mode; the current mode (1 when none is set) changes nothing. */
    public void select(Activity activity, int mode) {
        if (closed || activity.isFinishing() || activity.isDestroyed()
                || activity.getIntent().getIntExtra(EXTRA_TEMPERATURE_MODE, 1) == mode) {
            return;
        }
        activity.getIntent().putExtra(EXTRA_TEMPERATURE_MODE, mode);
        activity.recreate();
    }

    /** Takes a panel's views (header, body and footer) out of the page. */
    public void removeOverlay(OverlayPanel panel) {
        for (View view : new View[]{panel.headerLayout, panel.bodyLayout, panel.footerLayout}) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * Hooks the history page: every fragment view it builds gets a panel (HookInterceptor7, keyed
     * by the fragment, noting which fragment holds each history view model), the page reads its
     * readings each time it resumes, and its own menu stays hidden while the module's data shows
     * (RangeOverlayHooker kinds 5 and 2). A missing page class throws, and the caller leaves the
     * page to the host.
     */
    public void installRenderer(Map<String, String> endpoints) throws ReflectiveOperationException {
        Class<?> page = Class.forName(PAGE_CLASS, false, classLoader);
        Class<?> viewModel = Class.forName(VIEW_MODEL_CLASS, false, classLoader);
        Class<?> fragment = Class.forName("androidx.fragment.app.Fragment", false, classLoader);
        hook(fragment.getDeclaredMethod("onViewCreated", View.class, Bundle.class), "panel",
                new HookInterceptor7(this, false, viewModel, (byte) 1));
        hook(methodOf(page, "onResume"), "refresh", new RangeOverlayHooker(this, (byte) 5));
        hook(methodOf(page, "onCreateOptionsMenu", Menu.class), "menu", new RangeOverlayHooker(this, (byte) 2));
    }

    private void hook(Method method, String id, XposedInterface.Hooker hooker) {
        hookHandles.add(WatchLinkUtils2.hookWithId(module, method, "healthsync.wrist." + id).intercept(hooker));
    }

    /** The method as the class declares it or, failing that, as the nearest superclass does. */
    private static Method methodOf(Class<?> type, String name, Class<?>... parameters) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, parameters);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(type.getName() + "#" + name);
    }

    /** True while the renderer is open and both the health sync and its wrist-temperature switch are on. */
    public boolean isShowing() {
        return !closed && PrefsUtil.isEnabled(prefs, "health_sync_all_enabled") && PrefsUtil.isEnabled(prefs, "health_sync_wrist");
    }

    /** The mode applied to the activity, 0 when none (the host shows its own data). */
    public int modeOf(Activity activity) {
        Object mode = activity == null ? null : activityStates.get(activity);
        return mode instanceof Integer ? (Integer) mode : 0;
    }

    /** An activity whose page shows the module's data (a mode other than 0 was applied). */
    public boolean isTracked(Activity activity) {
        return !closed && modeOf(activity) != 0;
    }

    /** A tracked activity that is still alive, while the renderer shows. */
    public boolean isRenderable(Activity activity) {
        return isShowing() && isTracked(activity) && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** After the page resumes: reloads the host's data of a page reset while away, then reads the readings again. */
    public void refresh(Activity activity) {
        if (closed || !PAGE_CLASS.equals(activity.getClass().getName())) {
            return;
        }
        if (pendingRestores.remove(activity)) {
            reloadHost(activity);
        }
        if (isShowing()) {
            reader.execute(new DeferredJob(this, activity, (byte) 15));
        } else if (isTracked(activity)) {
            resetActivity(activity);
        }
    }

    /**
     * Shows the activity in the mode DispatchRunnable picked from its readings: mode 0 gives the
     * page back to the host; 1 and 2 title the page by the mode and render each of its panels.
     */
    public void applyMode(Activity activity, int mode) {
        int previous = modeOf(activity);
        // The intent carries the mode shown, so a swipe or the mode row steps from it.
        activity.getIntent().putExtra(EXTRA_TEMPERATURE_MODE, mode);
        if (mode == 0) {
            if (previous != 0) {
                resetActivity(activity);
            }
            // Over the host's own data only the mode row shows, when the readings offer another
            // mode, and only where it can stand above the host's views.
            if (availableModes(activity).size() > 1) {
                for (OverlayPanel panel : panelsOf(activity)) {
                    ViewGroup container = containerOf(panel.anchorView);
                    if (container instanceof LinearLayout && ((LinearLayout) container).getOrientation() == LinearLayout.VERTICAL) {
                        View row = modeRow(activity);
                        if (row.getParent() instanceof ViewGroup) {
                            ((ViewGroup) row.getParent()).removeView(row);
                        }
                        container.addView(row, 0);
                        break;
                    }
                }
            }
            return;
        }
        activityStates.put(activity, mode);
        if (!titles.containsKey(activity)) {
            titles.put(activity, activity.getTitle());
        }
        activity.setTitle(modeLabel(activity, mode));
        if (previous == 0) {
            // The host's menu acts on the host's data: RangeOverlayHooker kind 2 hides it now.
            activity.invalidateOptionsMenu();
        }
        for (OverlayPanel panel : panelsOf(activity)) {
            updatePanel(panel);
        }
    }

    /** The modes the activity's readings allow, as DispatchRunnable judges them: 0 with the host's data, 1 with watch readings, 2 with body readings. */
    public ArrayList<Integer> availableModes(Activity activity) {
        ArrayList<Integer> modes = new ArrayList<>();
        TaggedList data = (TaggedList) dataByActivity.get(activity);
        if (Boolean.TRUE.equals(flagByActivity.get(activity))) {
            modes.add(0);
        }
        if (data != null && !data.entries.isEmpty()) {
            modes.add(1);
        }
        if (data != null && !data.extras.isEmpty()) {
            modes.add(2);
        }
        return modes;
    }

    private String modeLabel(Activity activity, int mode) {
        if (mode == 1) {
            return "皮肤温度";
        }
        if (mode == 2) {
            return "体温";
        }
        Object title = titles.containsKey(activity) ? titles.get(activity) : activity.getTitle();
        return title == null ? "" : title.toString();
    }

    /** The panels recorded for the activity's fragments. */
    public List<OverlayPanel> panelsOf(Activity activity) {
        List<OverlayPanel> panels = new ArrayList<>((java.util.Collection<OverlayPanel>) overlays.values());
        panels.removeIf(new ActivityMatcher(activity).negate());
        return panels;
    }

    /** Posts one render of the panel; a panel already waiting for its render is not posted again. */
    public void updatePanel(OverlayPanel panel) {
        if (pendingViews.add(panel.anchorView)) {
            mainHandler.post(new DeferredJob(this, panel, (byte) 14));
        }
    }

    /** Redraws the panel that holds the row (after a tap flipped it). */
    public void refreshEntry(OverlayEntry entry) {
        for (OverlayPanel panel : (java.util.Collection<OverlayPanel>) overlays.values()) {
            if (panel.entries.containsValue(entry)) {
                updatePanel(panel);
                return;
            }
        }
    }

    /** A tap on a panel of a tracked page shows all its days, or fewer again. */
    public void onPanelClicked(OverlayPanel panel) {
        panel.expanded = !panel.expanded;
        updatePanel(panel);
    }

    /**
     * Shows the activity's readings of the applied mode within the panel's range in place of the
     * host's views of the fragment: the summary (range, lowest-highest, average and count), one row
     * per day with its readings under it when expanded, and a footer that shows all days. The same
     * content is not built twice in a row.
     */
    public void renderOverlay(OverlayPanel panel) {
        Activity activity = panel.activity;
        View anchor = panel.anchorView;
        TaggedList data = (TaggedList) dataByActivity.get(activity);
        int mode = modeOf(activity);
        ViewGroup container = containerOf(anchor);
        if (data == null || mode == 0 || container == null) {
            destroyOverlay(panel);
            return;
        }
        boolean body = mode == 2;
        ZoneId zone = ZoneId.systemDefault();
        // The readings in the panel's range (all of them before the page set one), by local day.
        java.util.TreeMap<LocalDate, List<TemperatureReading>> days = new java.util.TreeMap<>();
        for (TemperatureReading reading : (List<TemperatureReading>) (body ? data.extras : data.entries)) {
            if ((panel.startTime > 0L && reading.timestamp < panel.startTime) || (panel.endTime > 0L && reading.timestamp > panel.endTime)) {
                continue;
            }
            days.computeIfAbsent(Instant.ofEpochMilli(reading.timestamp).atZone(zone).toLocalDate(), d -> new ArrayList<>()).add(reading);
        }
        ArrayList<DatedRecord> records = new ArrayList<>();
        StringBuilder key = new StringBuilder().append(mode).append('/').append(panel.startTime).append('/').append(panel.endTime)
                .append('/').append(System.identityHashCode(data)).append('/').append(panel.expanded);
        for (Map.Entry<LocalDate, List<TemperatureReading>> day : days.entrySet()) {
            records.add(new DatedRecord(day.getKey(), day.getKey().atStartOfDay(zone).toInstant().toEpochMilli(), summarize(day.getValue())));
            OverlayEntry entry = (OverlayEntry) panel.entries.computeIfAbsent(day.getKey(), d -> new OverlayEntry());
            key.append(entry.expanded ? '+' : '-');
        }
        if (renderedViews.contains(anchor) && key.toString().equals(lastKnown.get(anchor))
                && panel.headerLayout != null && panel.headerLayout.getParent() == container) {
            return;
        }
        if (panel.headerLayout == null) {
            buildPanel(panel);
        }
        if (panel.headerLayout.getParent() != container) {
            if (panel.headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.headerLayout.getParent()).removeView(panel.headerLayout);
            }
            container.addView(panel.headerLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The host's own views of the fragment stay hidden while the panel shows.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != panel.headerLayout && !hiddenViews.containsKey(child)) {
                hiddenViews.put(child, child.getVisibility());
                child.setVisibility(View.GONE);
            }
        }
        View modeRow = modeRow(activity);
        if (modeRow.getParent() != panel.headerLayout) {
            if (modeRow.getParent() instanceof ViewGroup) {
                ((ViewGroup) modeRow.getParent()).removeView(modeRow);
            }
            panel.headerLayout.addView(modeRow, 0);
        }

        // Summary of the whole range.
        List<TemperatureReading> all = new ArrayList<>();
        days.values().forEach(all::addAll);
        String suffix = body ? " · 体温" : " · 皮肤温度";
        DateTimeFormatter dayFormat = DateTimeFormatter.ofPattern("M月d日");
        panel.titleView.setText(days.isEmpty() ? modeLabel(activity, mode)
                : (days.size() == 1 ? dayFormat.format(days.firstKey()) : dayFormat.format(days.firstKey()) + " - " + dayFormat.format(days.lastKey())) + suffix);
        if (all.isEmpty()) {
            panel.subtitleView.setText("--");
            panel.countView.setVisibility(View.GONE);
            panel.timeView.setText("");
            updateHint(activity, panel.hintView, -1);
        } else {
            PayloadInfo total = summarize(all);
            panel.subtitleView.setText(formatRange(total.min, total.max));
            panel.countView.setVisibility(View.VISIBLE);
            panel.timeView.setText("平均 " + formatValue(total.average) + " ℃ · 共 " + total.count + " 次测量");
            updateHint(activity, panel.hintView, body ? total.max : -1);
        }

        // Rows, newest first; a still copy covers the old rows while they are rebuilt.
        ViewSnapshotOverlay snapshot = (ViewSnapshotOverlay) menus.computeIfAbsent(anchor, a -> new ViewSnapshotOverlay());
        snapshot.capture(panel.bodyLayout);
        panel.bodyLayout.removeAllViews();
        panel.items.clear();
        panel.items.addAll(records);
        List<DatedRecord> newestFirst = new ArrayList<>(records);
        Collections.reverse(newestFirst);
        int shown = panel.expanded ? newestFirst.size() : Math.min(ROWS_COLLAPSED, newestFirst.size());
        for (DatedRecord record : newestFirst.subList(0, shown)) {
            OverlayEntry entry = (OverlayEntry) panel.entries.get(record.date);
            TextView row = text(activity, dayFormat.format(record.date) + "    " + formatRange(record.payload.min, record.payload.max) + " ℃", 15, false);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon(activity, entry.expanded), null);
            row.setOnClickListener(new ViewClickHandler(this, entry, (byte) 3));
            panel.bodyLayout.addView(row);
            if (entry.expanded) {
                for (TemperatureReading reading : days.get(record.date)) {
                    TextView line = text(activity, DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(reading.timestamp).atZone(zone))
                            + "    " + formatValue(reading.code) + " ℃", 13, false);
                    line.setPaddingRelative((int) dpToPx(activity, 16), line.getPaddingTop(), 0, line.getPaddingBottom());
                    panel.bodyLayout.addView(line);
                }
            }
        }
        panel.footerLayout.setVisibility(newestFirst.size() > ROWS_COLLAPSED ? View.VISIBLE : View.GONE);
        ((TextView) panel.footerLayout.getChildAt(0)).setText(panel.expanded ? "收起" : "展开全部 " + newestFirst.size() + " 天");
        mainHandler.post(snapshot::close);
        panel.headerLayout.setOnTouchListener(new SwipeTemperatureListener(this, activity, availableModes(activity)));
        renderedViews.add(anchor);
        lastKnown.put(anchor, key.toString());
    }

    /** Builds the panel's views: the header with its texts, holding the rows (body) and the footer. */
    private void buildPanel(OverlayPanel panel) {
        Activity activity = panel.activity;
        int pad = (int) dpToPx(activity, 16);
        panel.boldTypeface = Typeface.DEFAULT_BOLD;
        panel.regularTypeface = Typeface.DEFAULT;
        panel.headerLayout = new LinearLayout(activity);
        panel.headerLayout.setOrientation(LinearLayout.VERTICAL);
        panel.headerLayout.setPadding(pad, pad / 2, pad, pad / 2);
        // Clickable, so the header takes the whole gesture that its swipe listener reads.
        panel.headerLayout.setClickable(true);
        panel.titleView = text(activity, "", 14, false);
        panel.subtitleView = text(activity, "--", 28, true);
        panel.countView = text(activity, "℃", 14, false);
        panel.hintView = text(activity, "", 13, false);
        panel.timeView = text(activity, "", 13, false);
        LinearLayout valueRow = new LinearLayout(activity);
        valueRow.setGravity(Gravity.BOTTOM);
        valueRow.addView(panel.subtitleView);
        valueRow.addView(panel.countView);
        valueRow.addView(panel.hintView);
        panel.hintView.setPaddingRelative(pad / 2, 0, 0, 0);
        panel.headerLayout.addView(panel.titleView);
        panel.headerLayout.addView(valueRow);
        panel.headerLayout.addView(panel.timeView);
        panel.bodyLayout = new LinearLayout(activity);
        panel.bodyLayout.setOrientation(LinearLayout.VERTICAL);
        panel.headerLayout.addView(panel.bodyLayout);
        panel.footerLayout = new LinearLayout(activity);
        panel.footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView more = text(activity, "", 14, false);
        more.setOnClickListener(v -> onPanelClicked(panel));
        panel.footerLayout.addView(more);
        panel.headerLayout.addView(panel.footerLayout);
    }

    /** The activity's row of the modes its readings offer (its own title, skin, body), each selecting its mode; kept in views. */
    private View modeRow(Activity activity) {
        LinearLayout row = (LinearLayout) views.get(activity);
        if (row == null) {
            row = new LinearLayout(activity);
            views.put(activity, row);
        }
        row.removeAllViews();
        for (Integer mode : availableModes(activity)) {
            TextView item = text(activity, modeLabel(activity, mode), 14, mode == modeOf(activity));
            item.setPaddingRelative(0, 0, (int) dpToPx(activity, 16), 0);
            item.setOnClickListener(v -> select(activity, mode));
            row.addView(item);
        }
        return row;
    }

    private static TextView text(Context context, CharSequence value, float sp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int pad = (int) dpToPx(context, 4);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    /** The mark at the end of a day row: down while collapsed, up while expanded (the platform's arrows). */
    private Drawable icon(Context context, boolean expanded) {
        Drawable icon = cachedIcons.computeIfAbsent(expanded, e -> context.getDrawable(e ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float));
        // Each row gets its own drawable made from the cached one's state.
        return icon == null || icon.getConstantState() == null ? icon : icon.getConstantState().newDrawable(context.getResources());
    }

    /**
     * Lowest, highest and average value (hundredths of a degree) and count of readings; also one
     * day's readings for ValueMapper kind 0 (CardBroadcaster.mergeValues in the first commit).
     */
    static PayloadInfo summarize(Collection<TemperatureReading> readings) {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        long sum = 0L;
        for (TemperatureReading reading : readings) {
            min = Math.min(min, reading.code);
            max = Math.max(max, reading.code);
            sum += reading.code;
        }
        return new PayloadInfo(min, max, readings.isEmpty() ? 0.0d : (double) sum / readings.size(), readings.size());
    }

    /** The view group of the fragment's view the panel goes in: down through single-child scroll views. */
    private static ViewGroup containerOf(View anchor) {
        View view = anchor;
        while (view instanceof ScrollView || (view instanceof ViewGroup && view.getClass().getName().endsWith("NestedScrollView"))) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() != 1) {
                break;
            }
            view = group.getChildAt(0);
        }
        return view instanceof ViewGroup && !(view instanceof ScrollView) ? (ViewGroup) view : null;
    }

    /** Takes the panel's views out and shows the host's views it hid again; the panel stays recorded. */
    public void destroyOverlay(OverlayPanel panel) {
        View anchor = panel.anchorView;
        removeOverlay(panel);
        pendingViews.remove(anchor);
        renderedViews.remove(anchor);
        lastKnown.remove(anchor);
        ViewSnapshotOverlay snapshot = (ViewSnapshotOverlay) menus.remove(anchor);
        if (snapshot != null) {
            snapshot.close();
        }
        for (java.util.Iterator<Map.Entry> it = hiddenViews.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = it.next();
            View view = (View) entry.getKey();
            if (isInside(view, anchor)) {
                view.setVisibility((Integer) entry.getValue());
                it.remove();
            }
        }
        panel.items.clear();
        panel.entries.clear();
    }

    private static boolean isInside(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the whole page back to the host (after a render failure, mode 0 or the switch turned
     * off): its panels' views go, its title comes back and the host reloads its data, now or,
     * for a page not on screen, when it resumes.
     */
    public void resetActivity(Activity activity) {
        activityStates.remove(activity);
        for (OverlayPanel panel : panelsOf(activity)) {
            destroyOverlay(panel);
        }
        View row = (View) views.remove(activity);
        if (row != null && row.getParent() instanceof ViewGroup) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        if (titles.containsKey(activity)) {
            activity.setTitle((CharSequence) titles.remove(activity));
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (panelsOf(activity).stream().anyMatch(panel -> panel.anchorView.isAttachedToWindow())) {
            reloadHost(activity);
        } else {
            pendingRestores.add(activity);
        }
    }

    /** Has each attached panel's page load its own data again and the host's menu come back. */
    private void reloadHost(Activity activity) {
        for (OverlayPanel panel : panelsOf(activity)) {
            if (!panel.anchorView.isAttachedToWindow()) {
                continue;
            }
            try {
                DatabaseHandle.invokeReflective(panel.owner, "initData", new Class[0]);
            } catch (Exception e) {
                logFailure("NATIVE_RELOAD", e);
            }
        }
        activity.invalidateOptionsMenu();
    }

    /**
     * Draws the day ranges of the state's panel over a chart view: one bar per day (panel.items)
     * from its lowest to its highest value, spread across the view's width and scaled between the
     * panel's lowest and highest value; red for body temperature, orange for skin temperature.
     */
    public void drawRanges(View view, Canvas canvas, ChartViewState state) {
        List<DatedRecord> records = new ArrayList<>((List<DatedRecord>) state.owner.items);
        if (records.isEmpty() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        for (DatedRecord record : records) {
            low = Math.min(low, record.payload.min);
            high = Math.max(high, record.payload.max);
        }
        float pad = dpToPx(view.getContext(), 8.0f);
        float height = view.getHeight() - 2.0f * pad;
        float step = (view.getWidth() - 2.0f * pad) / records.size();
        float bar = Math.max(dpToPx(view.getContext(), 2.0f), step * 0.4f);
        float span = Math.max(1, high - low);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(state.dirty ? 0xFFE5533D : 0xFFF29C38);
        for (int i = 0; i < records.size(); i++) {
            PayloadInfo day = records.get(i).payload;
            float x = pad + step * (i + 0.5f);
            float top = pad + (high - day.max) * height / span;
            float bottom = Math.max(top + bar, pad + (high - day.min) * height / span);
            canvas.drawRoundRect(x - bar / 2.0f, top, x + bar / 2.0f, bottom, bar / 2.0f, bar / 2.0f, paint);
        }
    }

    /** Deferred mode: the ranges are drawn once into a picture that the view's overlay shows. */
    public void renderDeferred(View view, ChartViewState state) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawRanges(view, new Canvas(bitmap), state);
        BitmapDrawable picture = new BitmapDrawable(view.getResources(), bitmap);
        picture.setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getOverlay().clear();
        view.getOverlay().add(picture);
    }

    /** Hint of a body temperature's band (hundredths of a degree); hidden for -1 and for skin temperature. */
    public void updateHint(Activity activity, TextView hintView, int level) {
        if (hintView == null) {
            return;
        }
        if (level < 0) {
            hintView.setVisibility(View.GONE);
            return;
        }
        // The usual bands of an armpit temperature: normal up to 37.2, low fever to 38.0,
        // moderate to 39.0, high to 41.0, above that very high.
        hintView.setText(level <= 3720 ? "正常" : level <= 3800 ? "低热" : level <= 3900 ? "中度发热" : level <= 4100 ? "高热" : "超高热");
        hintView.setVisibility(View.VISIBLE);
    }

    public boolean isAttached(Activity activity) {
        return isRenderable(activity);
    }

    /** A value in hundredths of a degree with one decimal: 3657 gives 36.6. */
    public static String formatValue(double hundredths) {
        return String.format(Locale.getDefault(), "%.1f", hundredths / 100.0d);
    }

    /** Lowest-highest in degrees, one value when they are the same. */
    public static String formatRange(int min, int max) {
        return min == max ? formatValue(min) : formatValue(min) + "-" + formatValue(max);
    }

    /** A reading's time: HH:mm, with the day before it unless timeOnly. */
    public static String formatTimeLabel(long millis, boolean timeOnly) {
        return DateTimeFormatter.ofPattern(timeOnly ? "HH:mm" : "M月d日 HH:mm").format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    public static Object dispatchObjectMethod(Object proxy, Method method, Object[] args) {
        return handleObjectMethod(proxy, method, args);
    }

    /**
     * Stops rendering, undoes on the main thread all the renderer changed (DeferredJob kind
     * 16, waited for up to two seconds off the main thread) and unhooks what is left.
     */
    @Override
    public void close() {
        closed = true;
        reader.shutdownNow();
        CountDownLatch latch = new CountDownLatch(1);
        DeferredJob undo = new DeferredJob(this, latch, (byte) 16);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            undo.run();
        } else if (mainHandler.post(undo)) {
            try {
                latch.await(2L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (XposedInterface.HookHandle handle : hookHandles) {
            try {
                handle.unhook();
            } catch (RuntimeException ignored) {
            }
        }
        hookHandles.clear();
        if (latch.getCount() == 0L) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
