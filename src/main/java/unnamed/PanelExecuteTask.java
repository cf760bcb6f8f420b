/*
 * Work queued on ClockServiceHook's executor for a ring that the clock's AlarmService has let go
 * of (HookDispatcher kind 3, when the service is destroyed). Kind 3 ends the ring: when the ring
 * had been confirmed (its reminder occurrence is known), the same occurrence, now marked as not
 * ringing, is handed to the clock's reminder receiver, which ends the watch session (DAILY_END).
 * A ring that was never confirmed opened no session, so nothing is sent for it.
 */
package unnamed;

public final class PanelExecuteTask implements Runnable {
    public final ClockServiceHook hooks;
    /** The ring's captured key (kept for the task's identity; the occurrence carries the digest). */
    public final ClockRingKey key;
    /** The confirmed occurrence of the ring, or null when it was never confirmed. */
    public final PhoneOccurrence occurrence;
    public final byte kind;

    public PanelExecuteTask(ClockServiceHook hooks, ClockRingKey key, PhoneOccurrence occurrence, byte kind) {
        this.hooks = hooks;
        this.key = key;
        this.occurrence = occurrence;
        this.kind = kind;
    }

    @Override
    public void run() {
        PhoneOccurrence ring = this.occurrence;
        ClockHookInstaller installer = hooks.alarmHook;
        if (ring == null || installer == null || hooks.released) {
            return;
        }
        DailyReminderReceiver receiver = installer.overlay;
        if (receiver == null) {
            return;
        }
        // An end occurrence carries no snooze offer of its own: its second code equals the first.
        receiver.onOccurrence(new PhoneOccurrence(ring.digest, false, ring.timestamp, ring.elapsedTime,
                ring.primaryCode, ring.primaryCode));
    }
}
