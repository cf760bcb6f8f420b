/*
 * The clock host's reminder status as its reply to the app's status query gives it
 * (SettingsResultReceiver): whether the host answered, whether the clock host's alarms and countdowns go to the watch
 * (enabled), the host's result, whether it reads the app's remote preferences, whether it holds
 * the reminder control itself (localClockControl), how it found its hook symbols, and its last ring,
 * delivery, dispatch mode, action (with source and result) and close. A host that did not answer
 * reports UNKNOWN and nothing else.
 */
package unnamed;

public final class ClockOwnership {
    public final boolean answered;
    public final boolean enabled;
    public final String result;
    public final boolean remotePrefs;
    public final boolean localClockControl;
    public final String symbolSource;
    /** 0 when no reminder has rung. */
    public final long lastRingAt;
    public final String delivery;
    public final String dispatchMode;
    public final String action;
    public final String actionSource;
    public final String actionResult;
    public final String close;

    public ClockOwnership(boolean answered, boolean enabled, String result, boolean remotePrefs, boolean localClockControl,
            String symbolSource, long lastRingAt, String delivery, String dispatchMode, String action,
            String actionSource, String actionResult, String close) {
        this.answered = answered;
        this.enabled = enabled;
        this.result = result;
        this.remotePrefs = remotePrefs;
        this.localClockControl = localClockControl;
        this.symbolSource = symbolSource;
        this.lastRingAt = lastRingAt;
        this.delivery = delivery;
        this.dispatchMode = dispatchMode;
        this.action = action;
        this.actionSource = actionSource;
        this.actionResult = actionResult;
        this.close = close;
    }

    /** The status of a host that did not answer (result UNKNOWN). */
    public ClockOwnership(boolean answered, boolean enabled, boolean remotePrefs, boolean localClockControl, String result) {
        this(answered, enabled, result, remotePrefs, localClockControl, null, 0L, null, null, null, null, null, null);
    }
}
