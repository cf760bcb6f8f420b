/*
 * Tracks the wrist temperature and HRV metric cards of the host health app and refreshes them with
 * synced data while the master and per-card preference switches are on. installHooks first runs
 * resolveCardHooks, which looks up the card titles, hooks the shared card view's render methods
 * and registers these activity callbacks. It then hooks each card class's refresh, bind, open and
 * recycle methods with interceptors that carry the card's tag. Per-view ViewTreeTracker state
 * lives in cardStates. queueUpdate and postCardUpdate post HealthCardTask work to the main thread,
 * while scheduleRefresh sends CardReadTask reads to a single worker thread. close undoes the
 * hooks, the callbacks and any queued work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HealthSyncCardHook implements AutoCloseable, Application.ActivityLifecycleCallbacks {
  public final WatchLinkModule module;
  public final ClassLoader classLoader;
  public final Context context;
  public final SharedPreferences prefs;
  public final AccountProvider dataSource;
  /**
   * Every view-side task is posted here so it runs on the main looper; close empties this queue
   * before posting its final task.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Holds every installed hook handle so close can unhook them all; iterating a copy-on-write list
   * reads a snapshot even if hooks are added meanwhile.
   */
  public final CopyOnWriteArrayList hooks = new CopyOnWriteArrayList<>();
  /**
   * Maps a card View to its ViewTreeTracker; weak keys let an entry disappear once the view is no
   * longer referenced elsewhere.
   */
  public final WeakHashMap<View, ViewTreeTracker> cardStates = new WeakHashMap<>();
  /**
   * One worker and a 16-slot queue; when the queue is full the oldest waiting read is dropped in
   * favour of the new one. The constructor lets the idle worker exit after 15 seconds.
   */
  public final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(
          1,
          1,
          15,
          TimeUnit.SECONDS,
          new ArrayBlockingQueue<>(16),
          new NamedThreadFactory((byte) 16),
          new ThreadPoolExecutor.DiscardOldestPolicy());
  /**
   * Resumed main activities, weakly keyed; filled in onActivityResumed and cleared in
   * onActivityDestroyed.
   */
  public final WeakHashMap resumedActivities = new WeakHashMap<>();
  public WeakReference lastActivity = new WeakReference<>(null);
  /**
   * Set first in close and checked before new work is queued or scheduled.
   */
  public volatile boolean closed;
  /**
   * True only while postCardUpdate releases a tracker that has no callback handler; a finally
   * block resets it.
   */
  public boolean suppressUpdates;
  /**
   * Becomes true only after installHooks has installed every hook; until then binds only post a
   * view update and never start a data read.
   */
  public volatile boolean hooksReady;
  /**
   * Set before any lookup, so resolveCardHooks runs at most once even when it stops early on a
   * missing title.
   */
  public boolean resourcesResolved;
  public String wristTitle;
  public String hrvTitle;
  public Method hrvPreviewMethod;
  public Method hrvModeMethod;

  /**
   * context is later cast to Application in resolveCardHooks and close, so it must be the
   * Application instance.
   */
  public HealthSyncCardHook(WatchLinkModule module, ClassLoader classLoader, Context context, SharedPreferences prefs, AccountProvider dataSource) {
    super();
    this.module = module;
    this.classLoader = classLoader;
    this.context = context;
    this.prefs = prefs;
    this.dataSource = dataSource;
    executor.allowCoreThreadTimeOut(true);
  }

  /**
   * Reads the click listener through the View's private listener-info field; returns null when the
   * view has no listener-info object and throws if either field is absent.
   */
  public static View.OnClickListener getClickListener(View v) throws NoSuchFieldException, IllegalAccessException {
    Field mListenerInfo = View.class.getDeclaredField("mListenerInfo");
    mListenerInfo.setAccessible(true);
    Object listenerInfo = mListenerInfo.get(v);
    if (listenerInfo == null) return null;
    Field mOnClickListener = listenerInfo.getClass().getDeclaredField("mOnClickListener");
    mOnClickListener.setAccessible(true);
    return (View.OnClickListener) mOnClickListener.get(listenerInfo);
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is reached; the self-base check ends the loop
   * on a wrapper that wraps itself. The class name must match exactly, so a subclass of the main
   * activity does not count.
   */
  public static boolean isMainActivity(Context context) {
    Context current = context;
    for (;
        current instanceof ContextWrapper && !(current instanceof Activity);
        current = ((ContextWrapper) current).getBaseContext()) {
      if (((ContextWrapper) current).getBaseContext() == current) break;
    }
    return current instanceof Activity
        && current.getClass().getName().equals("com.heytap.health.main.MainActivity");
  }

  /**
   * Pre-order snapshot of a view tree: each node is added before its children, with its
   * visibility, and with text and size only for TextViews (null and 0 otherwise).
   */
  public static void collectCardViews(View node, ArrayList result) {
    int visibility = node.getVisibility();
    CharSequence text = null;
    float textSize = 0;
    if (node instanceof TextView) {
      TextView textView = (TextView) node;
      text = textView.getText();
      textSize = textView.getTextSize();
    }
    result.add(new ViewLabelState(node, visibility, text, textSize));
    if (node instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) node;
      for (int i = 0, childCount = group.getChildCount(); i < childCount; i++)
        collectCardViews(group.getChildAt(i), result);
    }
  }

  /**
   * Returns the one declared method accepted by MethodPredicate for these parameter types; zero or
   * several matches are reported as a contract error and give null.
   */
  public static Method findSingleMethod(Class type, Class... parameterTypes) {
    List methods =
        Arrays.stream(type.getDeclaredMethods())
            .filter(new MethodPredicate(parameterTypes, (byte) 0))
            .toList();
    if (methods.size() != 1) {
      ErrorReporter.report("METRIC_CARD_CONTRACT");
      return null;
    }
    return (Method) methods.get(0);
  }

  /**
   * All three must hold: not closed, the master switch on, and the switch named by this card's tag
   * on.
   */
  public final boolean isSyncEnabled(String tag) {
    return !closed
        && PrefsUtil.isEnabled(prefs, "health_sync_all_enabled")
        && PrefsUtil.isEnabled(prefs, tag);
  }

  /**
   * A new tracker is made when the view has none, when it was tracked under another tag, or when a
   * different card object owns it; otherwise the card becomes its owner. After queueing a view
   * update, a data read starts only if hooks are ready, no read is pending and the last one began
   * 30 seconds ago or more. Example: startTime 10000, now 25000 gives 15000 < 30000, so only
   * postCardUpdate runs.
   */
  public final void bindCard(Object card, String tag) {
    View view = AccountProvider.findCommonCardView(card);
    if (view == null || !isSyncEnabled(tag)) {
      return;
    }
    ViewTreeTracker state = (ViewTreeTracker) cardStates.get(view);
    // A tracker whose owner is null, as made by bindCardView, is adopted by this card rather than
    // replaced.
    if (state == null || !state.tag.equals(tag) || state.owner != null && state.owner != card) {
      if (state != null) state.release();
      state = new ViewTreeTracker(card, tag, view);
      cardStates.put(view, state);
    } else {
      state.owner = card;
    }
    queueUpdate(view, state);
    if (!hooksReady
        || state.isDirty
        || state.startTime != 0
            && SystemClock.elapsedRealtime() - state.startTime < 30000) {
      postCardUpdate(view);
      return;
    }
    scheduleRefresh(view, state);
  }

  /**
   * closed is set before anything else so concurrent binds stop queueing work. Callbacks are
   * removed before the final WindowRefreshTask is posted, so that task stays in the queue.
   */
  @Override
  public final void close() {
    closed = true;
    hooksReady = false;
    executor.shutdownNow();
    for (Object hook : hooks) ((XposedInterface.HookHandle) hook).unhook();
    hooks.clear();
    ((Application) context).unregisterActivityLifecycleCallbacks(this);
    mainHandler.removeCallbacksAndMessages(null);
    mainHandler.post(new WindowRefreshTask(this, (byte) 0));
  }

  /**
   * Reads data type 1073 rows for the time range and account. A row is kept only when its data
   * client is the fixed prefix plus 64 lowercase hex digits and its ssoid equals the requested
   * one. Each kept row becomes a LongIntPair of value and creation timestamp, in read order.
   */
  public final ArrayList loadHrvSamples(long startTime, long endTime, String ssoid)
      throws ClassNotFoundException,
          IllegalAccessException,
          InstantiationException,
          NoSuchMethodException,
          InvocationTargetException {
    ArrayList result = new ArrayList<>();
    for (Object row : dataSource.readHealthData(1073, startTime, endTime, ssoid, false, null, false)) {
      String client = (String) DatabaseHandle.callNoArgs(row, "getDataClient");
      if (client != null
          && client.matches("WatchLink:[0-9a-f]{64}")
          && ssoid.equals(DatabaseHandle.invokeReflective(row, "getSsoid", new Class[0]))) {
        long timestamp = ((Number) DatabaseHandle.invokeReflective(row, "getDataCreatedTimestamp", new Class[0])).longValue();
        int value = ((Number) DatabaseHandle.invokeReflective(row, "getValue", new Class[0])).intValue();
        result.add(new LongIntPair(value, timestamp));
      }
    }
    return result;
  }

  /**
   * classNames maps card keys such as "HRVCard" to class names, and preview keys to "class#method"
   * text split at '#'; for example "a.B#c" gives method c of class a.B. Any failure is rethrown
   * unchecked, and hooksReady stays false when that happens.
   */
  public final void installHooks(HashMap classNames) {
    try {
      resolveCardHooks();
      String previewMethod = (String) classNames.get("HrvPreviewData");
      if (previewMethod != null) {
        String[] parts = previewMethod.split("#");
        hrvPreviewMethod =
            Class.forName(parts[0], false, classLoader)
                .getDeclaredMethod(parts[1], List.class, List.class);
        hrvPreviewMethod.setAccessible(true);
      }
      String previewMode = (String) classNames.get("HrvPreviewMode");
      if (previewMode != null) {
        String[] parts = previewMode.split("#");
        hrvModeMethod =
            Class.forName(parts[0], false, classLoader)
                .getDeclaredMethod(parts[1], boolean.class, boolean.class);
        hrvModeMethod.setAccessible(true);
      }
      // Both cards can share a superclass recycle method; adding it to this set first ensures it
      // is hooked only once.
      HashSet recycleMethods = new HashSet<>();
      for (Iterator i = List.of("WristTemperatureCard", "HRVCard").iterator(); i.hasNext(); ) {
        String cardName = (String) i.next();
        String cardType = (String) classNames.get(cardName);
        if (cardType == null) {
          Logger.log("HEALTH_SYNC_CARD_UNAVAILABLE kind=" + cardName, Log.INFO);
          continue;
        }
        Class cardClass = Class.forName(cardType, false, classLoader);
        String tag =
            cardName.equals("HRVCard")
                ? "health_sync_hrv"
                : "health_sync_wrist";
        // Every non-static, no-argument void method of the card class gets a mode 0 interceptor
        // tagged with this card's tag.
        for (Method method : cardClass.getDeclaredMethods()) {
          if (method.getReturnType() != Void.TYPE
              || method.getParameterCount() != 0
              || Modifier.isStatic(method.getModifiers())) {
            continue;
          }
          hooks.add(
              WatchLinkUtils2.hookWithId(
                      this.module,
                      method,
                      new StringBuilder()
                          .append("healthsync.metric.refresh.")
                          .append(cardName)
                          .append(".")
                          .append(method.getName())
                          .toString())
                  .intercept(new HookInterceptor(this, tag, (byte) 0)));
        }
        Class viewHolderClass =
            Class.forName("androidx.recyclerview.widget.RecyclerView$ViewHolder", false, classLoader);
        Method bindMethod =
            findSingleMethod(cardClass, viewHolderClass, Integer.TYPE, Context.class);
        Method lifecycleMethod = findSingleMethod(cardClass, Context.class);
        // The recycle hook targets the superclass method that has the bind method's name and the
        // same three parameter types.
        Method recycleMethod =
            cardClass
                .getSuperclass()
                .getDeclaredMethod(bindMethod.getName(), viewHolderClass, Integer.TYPE, Context.class);
        if (recycleMethods.add(recycleMethod)) {
          hooks.add(
              WatchLinkUtils2.hookWithId(this.module, recycleMethod, "healthsync.metric.recycle")
                  .intercept(new ViewHookInterceptor(this, (byte) 1)));
        }
        hooks.add(
            WatchLinkUtils2.hookWithId(this.module, bindMethod, "healthsync.metric.bind.".concat(cardName))
                .intercept(new HookInterceptor(this, tag, (byte) 1)));
        hooks.add(
            WatchLinkUtils2.hookWithId(this.module, lifecycleMethod, "healthsync.metric.open.".concat(cardName))
                .intercept(new HookInterceptor(this, tag, (byte) 2)));
      }
      hooksReady = true;
      // Runs only once every hook above is in place and hooksReady is true.
      mainHandler.post(new WindowRefreshTask(this, (byte) 1));
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * The wrist title resource is required: if it is missing, the error is reported and the method
   * returns without hooking views or registering callbacks, and resourcesResolved keeps it from
   * retrying. The HRV title is optional and stays null when absent. A void method of the shared
   * card view is hooked when its name is in the known list or its parameters are exactly three
   * Strings.
   */
  public final void resolveCardHooks() {
    try {
      if (!resourcesResolved && !closed) {
        resourcesResolved = true;
        int wristTitleId =
            context.getResources()
                .getIdentifier("health_wrist_temperature", "string", context.getPackageName());
        if (wristTitleId == 0) {
          ErrorReporter.report("WRIST_CARD_TITLE_MISSING");
          return;
        }
        wristTitle = context.getString(wristTitleId);
        int hrvTitleId =
            context.getResources()
                .getIdentifier("health_hrv_title", "string", context.getPackageName());
        hrvTitle = hrvTitleId == 0 ? null : context.getString(hrvTitleId);
        Class viewClass =
            Class.forName(
                "com.heytap.health.main.card.common.HealthCommonCardView", false, classLoader);
        for (Method method : viewClass.getDeclaredMethods()) {
          if (method.getReturnType() != Void.TYPE) {
            continue;
          }
          String methodName = method.getName();
          List knownMethods =
              List.of("setDataModel", "setDataContent", "setDataNotice", "setDataNoticeToTime", "onAttachedToWindow");
          if (knownMethods.contains(methodName)
              || Arrays.equals(
                  method.getParameterTypes(), new Class[] {String.class, String.class, String.class})) {
            hooks.add(
                WatchLinkUtils2.hookWithId(this.module, method, "healthsync.metric.render.".concat(method.getName()))
                    .intercept(new ViewHookInterceptor(this, (byte) 0)));
          }
        }
        ((Application) context).registerActivityLifecycleCallbacks(this);
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * The tracker's lastTime is captured as the token passed to CardReadTask. The dirty flag and
   * start time are set before submitting. If the submit is rejected, only the dirty flag is
   * cleared, so the 30 second window from startTime still applies to the next bind.
   */
  public final void scheduleRefresh(View view, ViewTreeTracker state) {
    if (closed || !hooksReady) return;
    long refreshToken = state.lastTime;
    state.isDirty = true;
    state.startTime = SystemClock.elapsedRealtime();
    try {
      executor.execute(new CardReadTask(this, state, view, refreshToken));
    } catch (RejectedExecutionException e) {
      state.isDirty = false;
    }
  }

  /**
   * Looks for the latest HRV segment from the start of yesterday up to now. For example, at 09:00
   * that covers about 33 hours. The value text is the segment's count followed by " ms".
   */
  public final CardData loadHrvSummary()
      throws ClassNotFoundException,
          IllegalAccessException,
          InstantiationException,
          NoSuchMethodException,
          InvocationTargetException {
    String currentSsoid = dataSource.getCurrentSsoid();
    if (currentSsoid == null) return null;
    long now = System.currentTimeMillis();
    ZoneId zone = ZoneId.systemDefault();
    LocalDate today = LocalDate.now(zone);
    long start = today.minusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
    ArrayList rawSamples = loadHrvSamples(start, now, currentSsoid);
    MetricsRecord latestSegment = BitmapValidator.findLatestSegment(rawSamples, zone, now);
    // Without a recent segment, the newest usable daily average is used instead.
    if (latestSegment == null) {
      // Fall back to the newest daily average written by this app within the last 366 days.
      int bestDate = 0;
      int bestAverage = 0;
      // 366L keeps the product in long arithmetic; the range spans 366 days of 86,400,000 ms each.
      for (Object summary : dataSource.readHealthData(1074, now - 366L * 86400000L, now, currentSsoid, false, null, false)) {
        String client = (String) DatabaseHandle.callNoArgs(summary, "getDataClient");
        if (client == null
            || !client.matches("WatchLink:[0-9a-f]{64}")
            || !currentSsoid.equals(DatabaseHandle.invokeReflective(summary, "getSsoid", new Class[0]))) {
          continue;
        }
        int date = ((Number) DatabaseHandle.invokeReflective(summary, "getDate", new Class[0])).intValue();
        int average = ((Number) DatabaseHandle.invokeReflective(summary, "getAvgHrv", new Class[0])).intValue();
        // Strictly newer dates only, so on a duplicate date the first row read wins; averages
        // outside 1 to 200 are skipped.
        if (date <= bestDate || average <= 0 || average > 200) continue;
        bestDate = date;
        bestAverage = average;
      }
      if (bestDate == 0) return null;
      // The date field is parsed as an eight-digit basic ISO date.
      LocalDate localDate = LocalDate.parse(Integer.toString(bestDate), DateTimeFormatter.BASIC_ISO_DATE);
      long avgStart = localDate.atStartOfDay(zone).toInstant().toEpochMilli();
      // Subtracting 1 makes the end the last millisecond of that day, so the next day is excluded.
      long avgEnd = localDate.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1;
      latestSegment = BitmapValidator.findLatestSegment(loadHrvSamples(avgStart, avgEnd, currentSsoid), zone, now);
      // If that day has no segment, the card shows the plain average with the day's start and the
      // flag set to true.
      if (latestSegment == null) {
        return new CardData(
            currentSsoid,
            "HRV",
            bestAverage + " ms",
            avgStart,
            true,
            null);
      }
    }
    return new CardData(
        currentSsoid,
        "HRV",
        latestSegment.count + " ms",
        latestSegment.durationNanos,
        false,
        latestSegment);
  }

  /**
   * Used for the shared card view, which has no card object. An existing tracker is dropped if its
   * switch is off. Otherwise, in the main activity, the view's title is compared with the wrist
   * title first, then with the HRV title. The same 30 second refresh rule as bindCard follows, and
   * exceptions are only logged.
   */
  public final void bindCardView(View view) {
    try {
      if (closed) return;
      ViewTreeTracker state = (ViewTreeTracker) cardStates.get(view);
      if (state != null) {
        if (!isSyncEnabled(state.tag)) {
          cardStates.remove(view);
          state.release();
          return;
        }
      } else if (isMainActivity(view.getContext())
          && isSyncEnabled("health_sync_wrist")
          && wristTitle.equals(DatabaseHandle.invokeReflective(view, "getTitle", new Class[0]))) {
        state = new ViewTreeTracker(null, "health_sync_wrist", view);
        cardStates.put(view, state);
      }
      if (state == null
          && isMainActivity(view.getContext())
          && isSyncEnabled("health_sync_hrv")
          && hrvTitle != null
          && hrvTitle.equals(DatabaseHandle.invokeReflective(view, "getTitle", new Class[0]))) {
        state = new ViewTreeTracker(null, "health_sync_hrv", view);
        cardStates.put(view, state);
      }
      if (state == null) {
        return;
      }
      queueUpdate(view, state);
      if (!hooksReady
          || state.isDirty
          || state.startTime != 0
              && SystemClock.elapsedRealtime() - state.startTime < 30000) {
        postCardUpdate(view);
        return;
      }
      scheduleRefresh(view, state);
    } catch (Exception e) {
      Logger.log(
          "HEALTH_SYNC_CARD_BIND_FAILED error=".concat(e.getClass().getSimpleName()), 4);
    }
  }

  /**
   * Builds an explicit intent within the host package: the HRV history screen for the HRV tag,
   * otherwise wrist temperature history. Data from another account is discarded, so HRV opens at
   * the current time and wrist gets no mode extra.
   */
  public final void openHistory(Context source, String tag, CardData data) {
    try {
      Intent intent =
          new Intent()
              .setClassName(
                  context.getPackageName(),
                  !tag.equals("health_sync_hrv")
                      ? "com.heytap.health.wrist_temperature.ui.WristTemperatureHistoryActivity"
                      : "com.heytap.health.hrv.hrv.HrvHistoryActivity");
      if (data == null || !data.ssoid.equals(dataSource.getCurrentSsoid())) {
        data = null;
      }
      if (tag.equals("health_sync_hrv")) {
        intent
            .putExtra("allDay", true)
            .putExtra("currentDayTime", data == null ? System.currentTimeMillis() : data.timestamp);
      } else if (data != null) {
        // Mode 2 when the data title equals the fixed title string, otherwise 1.
        intent.putExtra(
            "io.github.evbelio.TEMPERATURE_MODE",
            "体温".equals(data.title) ? 2 : 1);
      }
      Context current = source;
      while (current instanceof ContextWrapper && !(current instanceof Activity)) {
        if (((ContextWrapper) current).getBaseContext() == current) break;
        current = ((ContextWrapper) current).getBaseContext();
      }
      // NEW_TASK is needed when source does not unwrap to an Activity.
      if (!(current instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      source.startActivity(intent);
      Logger.log("HEALTH_SYNC_CARD_OPENED kind=" + tag, Log.INFO);
    } catch (Exception e) {
      Logger.log(
          "HEALTH_SYNC_CARD_OPEN_FAILED error=".concat(e.getClass().getSimpleName()), 4);
    }
  }

  /**
   * A tracker whose switch is off is removed and released. A tracker without a callback handler is
   * only released, with suppressUpdates raised around the release. isAttached lets only one mode 2
   * HealthCardTask be posted until something clears it.
   */
  public final void postCardUpdate(View view) {
    ViewTreeTracker state = (ViewTreeTracker) cardStates.get(view);
    if (state == null) return;
    if (!isSyncEnabled(state.tag)) {
      cardStates.remove(view);
      state.release();
      return;
    }
    if (state.callbackHandler == null) {
      suppressUpdates = true;
      try {
        state.release();
      } finally {
        suppressUpdates = false;
      }
      return;
    }
    if (state.isAttached) return;
    state.isAttached = true;
    HealthCardTask task = new HealthCardTask(this, state, view, (byte) 2);
    mainHandler.post(task);
  }

  public final void queueUpdate(View view, ViewTreeTracker state) {
    // isEnabled works the same way for the mode 0 task: only one is posted until something clears
    // it.
    if (state.isEnabled || closed) return;
    state.isEnabled = true;
    HealthCardTask task = new HealthCardTask(this, state, view, (byte) 0);
    mainHandler.post(task);
  }

  /**
   * Depth-first search that binds each shared card view found and does not descend into it.
   */
  public final void scanCards(View node) {
    if (node.getClass().getName().equals("com.heytap.health.main.card.common.HealthCommonCardView")) {
      bindCardView(node);
      return;
    }
    if (node instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) node;
      for (int i = 0, childCount = group.getChildCount(); i < childCount; i++)
        scanCards(group.getChildAt(i));
    }
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public final void onActivityDestroyed(Activity activity) {
    resumedActivities.remove(activity);
    // Iterates a copy because matching entries are removed from cardStates inside the loop.
    for (Object entry : new ArrayList<>(cardStates.entrySet())) {
      Map.Entry cardEntry = (Map.Entry) entry;
      // Unwraps the view's context the same way as isMainActivity to find which activity owns it.
      Context context = ((View) cardEntry.getKey()).getContext();
      while (context instanceof ContextWrapper && !(context instanceof Activity)) {
        if (((ContextWrapper) context).getBaseContext() == context) break;
        context = ((ContextWrapper) context).getBaseContext();
      }
      if (context == activity) {
        cardStates.remove(cardEntry.getKey());
        ((ViewTreeTracker) cardEntry.getValue()).release();
      }
    }
  }

  @Override
  public final void onActivityPaused(Activity activity) {}

  @Override
  public final void onActivityResumed(Activity activity) {
    // Only the main activity is recorded, and a mode 12 DeferredJob is posted for it on the
    // main thread.
    if (activity.getClass().getName().equals("com.heytap.health.main.MainActivity")) {
      resumedActivities.put(activity, Boolean.TRUE);
      DeferredJob task = new DeferredJob(this, activity, (byte) 12);
      mainHandler.post(task);
    }
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public final void onActivityStarted(Activity activity) {}

  @Override
  public final void onActivityStopped(Activity activity) {}

  // Rethrows any throwable without wrapping it or declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
