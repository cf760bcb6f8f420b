/*
 * One running game revive/take-off countdown, kept in CountdownNotifier.pendingRequests under its
 * card's source key: the seconds last shown, the elapsed-realtime deadline, the card's key, source
 * type, package and live event, the status word (复活 or 起飞), whether it has been alerted (an
 * entry alerts once), and the sequence number of its latest scheduling, which a timer task must
 * still match when it fires.
 */
package unnamed;

public final class ReviveEntry {
    public int remainingSeconds;
    public long deadline;
    public final String key;
    public final String type;
    public final String packageName;
    public final String event;
    public final String status;
    public boolean alerted;
    public long sequence;

    public ReviveEntry(int remainingSeconds, long deadline, String key, String type, String packageName, String event, String status) {
        this.remainingSeconds = remainingSeconds;
        this.deadline = deadline;
        this.key = key;
        this.type = type;
        this.packageName = packageName;
        this.event = event;
        this.status = status;
    }
}
