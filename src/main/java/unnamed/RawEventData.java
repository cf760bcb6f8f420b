/*
 * One raw debug event as RawDebugLogReflector copies it onto the host logger's event object:
 * start and end time, event type, count, status and duration.
 */
package unnamed;

public final class RawEventData {
    public final long startTime;
    public final long endTime;
    public final int type;
    public final int count;
    public final int status;
    public final long duration;

    public RawEventData(long startTime, long endTime, int type, int count, int status, long duration) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.count = count;
        this.status = status;
        this.duration = duration;
    }
}
