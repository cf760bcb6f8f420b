/*
 * Which reminder source a piece of the health host's pending startup work belongs to: the clock's
 * daily alarms or the calendar's reminders (DailyHealthReceiver.completePending).
 */
package unnamed;

public enum StartupSource {
    CLOCK,
    CALENDAR
}
