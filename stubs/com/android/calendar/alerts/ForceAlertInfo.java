/*
 * Stand-in for the ColorOS calendar's forced-alert data (host com.coloros.calendar; its real name
 * comes from the dex scan). Kept: the alert's title and the event id it is for.
 */
package com.android.calendar.alerts;

public final class ForceAlertInfo {
    private final String title;
    private final long eventId;

    public ForceAlertInfo(String title, long eventId) {
        this.title = title;
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public long getEventId() {
        return eventId;
    }
}
