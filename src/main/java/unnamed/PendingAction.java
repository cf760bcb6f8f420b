/*
 * One Runnable type carries one of four deferred jobs, chosen by kind, which each constructor
 * fixes. The six untyped fields are reused differently per kind and cast back in run, so they must
 * hold the types that the matching constructor stored. Kind 0 prepares a background release. Kind
 * 1 decodes an ECG record into chart entries and posts the result or the error to the main
 * handler. Kind 2 applies card data only if the card's tracker is still current. Kind 3 loads a
 * sleep day and posts it to the main handler.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class PendingAction implements Runnable {
/**
 * What each field means depends on kind; time, for example, holds a baseline, a requested start
 * time, a generation or a scanner value.
 */
public final byte kind; public final AutoCloseable owner; public final Object view; public final long time; public final Object tag; public final Object callback;
public PendingAction(BackgroundReleaseQueue item, BooleanSupplier component, long baseline, String message, Runnable state) { kind = 0; owner = item; view = component; time = baseline; tag = message; callback = state; }
public PendingAction(EcgHealthSyncHook hook, View view, TaskState state, String message, long time) { kind = 1; owner = hook; this.view = view; callback = state; tag = message; this.time = time; }
public PendingAction(HealthSyncCardHook hook, View view, ViewTreeTracker state, long generation, CardData data) { kind = 2; owner = hook; this.view = view; tag = state; time = generation; callback = data; }
public PendingAction(NapHealthSyncHook hook, long scanner, Object view, Object tag, View formatter) { kind = 3; owner = hook; time = scanner; this.view = view; this.tag = tag; callback = formatter; }
@Override public final void run() { switch (kind) {
  case 0: { BackgroundReleaseQueue item = (BackgroundReleaseQueue) owner; BooleanSupplier component = (BooleanSupplier) view; long baseline = time; String message = (String) tag; Runnable state = (Runnable) callback;
    try {
        // The early returns still pass through finally, so pendingCount is decremented and state
        // runs on every path out of kind 0.
        if (!component.getAsBoolean()) { return; }
        if (item.policy.hasActiveWork() || item.policy.isOtherOwnerRunning()) { return; }
        BatterySample battery = item.policy.reuseBackgroundPause(baseline);
        WorkPauseCheck schedule = new WorkPauseCheck(item, component, battery);
        DeferredActionRunnable timer = new DeferredActionRunnable(item, schedule, message, (byte) 15);
        if (schedule.getAsBoolean()) {
            HealthPurifier policy = item.policy;
            if (policy.canRun(new StateFlagSupplier(policy, (byte) 0)) && policy.context != null) { PlanSendServiceStopper.stopPlanSendService(policy); }
            // The pause check runs again after the possible service stop, so the timer runs only
            // if it still passes at that point.
            if (schedule.getAsBoolean()) {
                timer.run();
            }
        }
    } catch (RuntimeException | NoSuchMethodException e) { item.policy.logFailure("BACKGROUND_RELEASE_PREPARE", e); }
    finally { item.pendingCount.decrementAndGet(); state.run(); }
    return; }
  case 1: { EcgHealthSyncHook hook = (EcgHealthSyncHook) owner; View card = (View) view; TaskState taskState = (TaskState) callback; String value = (String) tag; long requestedTime = time;
    Handler handler = hook.mainHandler; try {
        EcgRecord record = EcgRecordParser.parse(NativeJsonParser.parse(value));
        // A decoded record whose start time differs from the requested time takes the error path.
        List<Integer> samples = record.points; if (record.startMillis != requestedTime) { throw new IllegalArgumentException("ECG_TIME"); }
        // The entry class is looked up by name through the hook's class loader without being
        // initialized, and its (float, float) constructor is used reflectively.
        Class<?> entryClass = Class.forName("com.github.mikephil.charting.data.Entry", false, hook.classLoader);
        Constructor<?> constructor = entryClass.getConstructor(float.class, float.class);
        List<Object> entries = new ArrayList<>(samples.size());
        // The first 180 samples are skipped. Each x is the index divided by 500 and each y is the
        // sample divided by 1,000,000, so index 180 sits at x = 0.36.
        for (int i = 180; i < samples.size(); i++) {
            if (!(i >= 0 && i < samples.size())) { throw new IndexOutOfBoundsException(); }
            entries.add(constructor.newInstance(i / 500.0f, samples.get(i) / 1_000_000.0f));
        }
        handler.post(new SyncRunnable(hook, card, taskState, entries, record, (byte) 1));
    } catch (Exception e) { handler.post(new TaskRunnable3(hook, card, taskState, e, (byte) 9)); }
    return; }
  case 2: { HealthSyncCardHook hook = (HealthSyncCardHook) owner; View card = (View) view; ViewTreeTracker taskState = (ViewTreeTracker) tag; long requestedTime = time; CardData builder = (CardData) callback;
    // The update is dropped when the card's tracker has been replaced, when its lastTime has moved
    // on from this generation, or when the hook is closed.
    if (hook.cardStates.get(card) != taskState || taskState.lastTime != requestedTime || hook.closed) { return; }
    taskState.callbackHandler = builder; hook.postCardUpdate(card);
    return; }
  case 3: { NapHealthSyncHook hook = (NapHealthSyncHook) owner; long requestedTime = time; Object card = view; Object taskState = tag; View message = (View) callback;
    try { KeyedValueList result = hook.loadSleepDay(requestedTime); hook.mainHandler.post(new HealthCardMainTask(hook, card, taskState, message, result, requestedTime)); }
    catch (Exception e) { NapHealthSyncHook.logFailure("READ", e); }
    return; }
}
}
}
