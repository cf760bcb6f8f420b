/*
 * What one Wi-Fi sync attempt ended in: the watch's ack code (-1 when none came), the status name
 * shown to the user (ACK_OK, SKIPPED_DUP, ACK_TIMEOUT, WATCH_DISCONNECTED, ...) and whether the
 * phone-side service answered at all (false only for HEALTH_UNREACHABLE).
 */
package unnamed;

public final class SyncOutcome {
    public final int ackCode;
    public final String status;
    public final boolean answered;

    public SyncOutcome(int ackCode, String status, boolean answered) {
        this.ackCode = ackCode;
        this.status = status;
        this.answered = answered;
    }

    @Override
    public String toString() {
        return "SyncOutcome(ackCode=" + ackCode + ", status=" + status + ", answered=" + answered + ")";
    }
}
