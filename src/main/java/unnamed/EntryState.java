/*
 * Where a daemon notification stands with the live-window handoff (ReminderScheduler.stateOf):
 * PENDING while the health app decides whether it becomes a live window (the snapshot hides it),
 * NATIVE once it was refused and shown the phone's own way (the snapshot leaves it out).
 */
package unnamed;

public enum EntryState {
    PENDING,
    NATIVE
}
