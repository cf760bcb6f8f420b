/*
 * The clock host's reminder status as the settings pages read it: whether the host answered
 * (enabled), whether it syncs the phone's alarms (secureEnabled, its daily_reminder_enabled),
 * whether it holds its primary preferences, whether alarms ring in exact mode, a label, and when
 * its last reminder rang. A host that did not answer reports nothing else.
 */
package unnamed;

import java.util.Objects;

public final class ClockReminderState {
    public final boolean enabled;
    public final boolean secureEnabled;
    public final boolean permissionGranted;
    public final boolean exactMode;
    public final String label;
    /** When the last reminder rang, as the host answered it; 0 when it reported none or did not answer. */
    public final long timestampMillis;
    /**
     * How the last clock reminder was launched and the path its watch button answer came back by
     * (the calendar status's deviceModel/batteryLevel); the channel card shows them when the health
     * host has none. The clock host's answer does not carry them here, so they stay null.
     */
    public final String dispatchMode = null;
    public final String actionSource = null;

    public ClockReminderState(boolean enabled, boolean secureEnabled, boolean permissionGranted, boolean exactMode, String label) {
        this(enabled, secureEnabled, permissionGranted, exactMode, label, 0L);
    }

    public ClockReminderState(boolean enabled, boolean secureEnabled, boolean permissionGranted, boolean exactMode, String label, long timestampMillis) {
        this.enabled = enabled;
        this.secureEnabled = enabled && secureEnabled;
        this.permissionGranted = enabled && permissionGranted;
        this.exactMode = enabled && exactMode;
        this.label = enabled && label != null ? label : "UNKNOWN";
        this.timestampMillis = enabled ? timestampMillis : 0L;
    }

    /** The clock host's answer to a cooperative QUERY (ConfigStore.controlClock), or null before one. */
    public static ClockReminderState of(ClockStatus status) {
        if (status == null) {
            return null;
        }
        Boolean on = status.getSettings().get("daily_reminder_enabled");
        // The detail is the host's label, then its last run as "last_run_at=ms".
        String[] detail = String.valueOf(status.getDetail()).split("\nlast_run_at=");
        return new ClockReminderState(status.getReachable(), on != null && on, status.getReachable(), false,
                status.getDetail() == null ? null : detail[0], detail.length > 1 ? Long.parseLong(detail[1]) : 0L);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClockReminderState)) {
            return false;
        }
        ClockReminderState o = (ClockReminderState) other;
        return enabled == o.enabled && secureEnabled == o.secureEnabled && permissionGranted == o.permissionGranted
                && exactMode == o.exactMode && Objects.equals(label, o.label) && timestampMillis == o.timestampMillis;
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, secureEnabled, permissionGranted, exactMode, label, timestampMillis);
    }

    @Override
    public String toString() {
        return "ClockReminderState(enabled=" + enabled + ", secureEnabled=" + secureEnabled + ", label=" + label + ")";
    }
}
