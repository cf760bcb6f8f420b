/*
 * The daemon's live-window handoff states (ReminderScheduler.states): EntryState by notification
 * key, and whether the scheduler has stopped. Callers lock the table itself.
 */
package unnamed;

import java.util.HashMap;

public final class LiveStateTable {
    public final HashMap entries = new HashMap();
    public boolean stopped;
}
