/*
 * The diagnostics page's recent-deliveries card: the last clock and the last calendar reminder the
 * hosts report (each shown only when recent: the host answered with a time), as
 * WatchSyncScreens.deliveryRecordCard records. The calendar's record carries its delivery, watch
 * action, result and close; the clock's answer carries only its time, so its record shows that.
 * Kind 0 draws the full-width card whose content is this card with kind 1, the records.
 */
package unnamed;

import kotlin.Unit;

public final class ReminderContentLambda implements TripleFunction {
    public final boolean clockRecent;
    public final ClockReminderState clock;
    public final boolean calendarRecent;
    public final SyncStatus calendar;
    public final byte kind;

    public ReminderContentLambda(boolean clockRecent, ClockReminderState clock, boolean calendarRecent, SyncStatus calendar, byte kind) {
        this.clockRecent = clockRecent;
        this.clock = clock;
        this.calendarRecent = calendarRecent;
        this.calendar = calendar;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(388101935, new ReminderContentLambda(clockRecent, clock, calendarRecent, calendar, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        if (clockRecent) {
            WatchSyncScreens.deliveryRecordCard(clock.timestampMillis, "", "", "", "", "闹钟", g, 0);
        }
        if (clockRecent && calendarRecent) {
            ComponentWrappers.colorSwatch(g, 0);
        }
        if (calendarRecent) {
            WatchSyncScreens.deliveryRecordCard(calendar.timestampMillis(), calendar.deviceName(), calendar.deviceIdentity(), calendar.avatarUrl(), calendar.errorMessage(), "日历提醒", g, 0);
        }
        return Unit.INSTANCE;
    }
}
