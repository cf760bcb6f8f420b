/*
 * One stop or snooze from the watch for a ringing clock alarm: the reminder run it answers, the
 * digest of the ring it names, the action ("DISMISS" or "SNOOZE") and the sender's wall and
 * elapsed stamps. Equal field by field, so a repeat of the same action is seen as one.
 */
package unnamed;

import java.util.Objects;

public final class ClockAlarmAction extends GeneralUtils {
    public final String runId;
    public final String digest;
    public final String action;
    public final long at;
    public final long elapsed;

    public ClockAlarmAction(String runId, String digest, String action, long at, long elapsed) {
        this.runId = runId;
        this.digest = digest;
        this.action = action;
        this.at = at;
        this.elapsed = elapsed;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClockAlarmAction)) {
            return false;
        }
        ClockAlarmAction o = (ClockAlarmAction) obj;
        return at == o.at && elapsed == o.elapsed && Objects.equals(runId, o.runId)
                && Objects.equals(digest, o.digest) && Objects.equals(action, o.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(runId, digest, action, at, elapsed);
    }

    @Override
    public String toString() {
        return "ClockAlarmAction[runId=" + runId + ", digest=" + digest + ", action=" + action
                + ", at=" + at + ", elapsed=" + elapsed + "]";
    }
}
