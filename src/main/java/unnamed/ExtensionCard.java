/*
 * The calendar host's reminder status as its reply to the app's status query gives it
 * (SettingsResultReceiver): whether the host answered, whether the calendar host's forced-alert reminders go to the watch
 * (enabled), the host's result, whether it reads the app's remote preferences, whether it holds
 * the reminder control itself (localCalendarControl), how it found its hook symbols, and its last ring,
 * delivery, dispatch mode, action (with source and result) and close. A host that did not answer
 * reports UNKNOWN and nothing else.
 */
package unnamed;

public final class ExtensionCard {
    public final boolean answered;
    public final boolean enabled;
    public final String result;
    public final boolean remotePrefs;
    public final boolean localCalendarControl;
    public final String symbolSource;
    /** 0 when no reminder has rung. */
    public final long lastRingAt;
    public final String delivery;
    public final String dispatchMode;
    public final String action;
    public final String actionSource;
    public final String actionResult;
    public final String close;

    public ExtensionCard(boolean answered, boolean enabled, String result, boolean remotePrefs, boolean localCalendarControl,
            String symbolSource, long lastRingAt, String delivery, String dispatchMode, String action,
            String actionSource, String actionResult, String close) {
        this.answered = answered;
        this.enabled = enabled;
        this.result = result;
        this.remotePrefs = remotePrefs;
        this.localCalendarControl = localCalendarControl;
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
    public ExtensionCard(boolean answered, boolean enabled, boolean remotePrefs, boolean localCalendarControl, String result) {
        this(answered, enabled, result, remotePrefs, localCalendarControl, null, 0L, null, null, null, null, null, null);
    }
}
