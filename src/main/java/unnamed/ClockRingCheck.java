/*
 * Confirms a captured alarm ring before the watch is told (the capture's task, which
 * RetryScheduler retries for up to 15 s while the clock's data settles; the files call it
 * SleepAlarmTask, a name that the sleep-batch task holds). The ring must be the one the
 * ringing service handles and match the clock's stable inventory (ClockServiceHook.isAlarmValid).
 * A confirmed ring becomes the reminder occurrence (its digest, the ring's wall-clock and elapsed
 * stamps, the alarm's snooze minutes), is bound for watch actions and handed to the clock's
 * reminder receiver (DispatchTask2 kind 7). check returns false to be retried.
 */
package unnamed;

import android.content.Context;

public final class ClockRingCheck {
    public final ClockServiceHook hooks;
    public final Context context;
    public final ClockRingKey key;
    public final long wallTime;
    public final long elapsedTime;

    public ClockRingCheck(ClockServiceHook hooks, Context context, ClockRingKey key, long wallTime, long elapsedTime) {
        this.hooks = hooks;
        this.context = context;
        this.key = key;
        this.wallTime = wallTime;
        this.elapsedTime = elapsedTime;
    }

    public boolean check() throws Exception {
        ClockHookInstaller hook = hooks.alarmHook;
        if (hook == null) {
            return true;
        }
        hooks.activeAlarm = key;
        if (!hooks.isAlarmValid(context, key)) {
            return false;
        }
        ServiceComponents action = hook.activeAction;
        if (action == null || action.serviceHost != key) {
            // Another ring replaced this one meanwhile: nothing left to do.
            return true;
        }
        AlarmInventory inventory = hooks.readStableSnapshot(context);
        String digest = key.buildKey();
        if (inventory == null || digest == null) {
            return false;
        }
        TextRecord alarm = inventory.alarms.get(key.accountId);
        int snoozeMinutes = alarm == null ? 0 : alarm.priority;
        action.connection = new PhoneOccurrence(digest, true, wallTime, elapsedTime, snoozeMinutes, snoozeMinutes);
        hook.binding = new ClockBinding(action.callbacks, action.service, action, key);
        hook.executor.execute(new DispatchTask2(hook, (byte) 7));
        return true;
    }
}
