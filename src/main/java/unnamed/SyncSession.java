/*
 * Holds one sync session: its source, tag, priority, wall-clock start and elapsed-clock time are
 * fixed at construction, with a random UUID as its ID. Mutable flags track its progress.
 */
package unnamed;

import java.util.UUID;

public final class SyncSession {
    public final String sessionId;
    public final WorkoutSyncHelper source;
    public final String tag;
    public final long startTime;
    public final long elapsedTime;
    public final int priority;
    public boolean started;
    public boolean synced;
    /**
     * Volatile, so a change made on one thread is seen on another without a lock.
     */
    public volatile boolean dirty;
    public boolean paused;
    public boolean finished;
    public boolean cancelled;

    public SyncSession(WorkoutSyncHelper source, String tag, int priority, long startTime, long elapsedTime) {
        this.sessionId = UUID.randomUUID().toString();
        this.source = source;
        this.tag = tag;
        this.priority = priority;
        this.startTime = startTime;
        this.elapsedTime = elapsedTime;
    }
}
