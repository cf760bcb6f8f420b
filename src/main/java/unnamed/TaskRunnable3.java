/*
 * A deferred job of several owners, chosen by kind; the meaning of its four objects depends on the
 * kind. Kind 1: a calendar DailyReminderReceiver records the outcome (APPLIED, VERIFIED, REJECTED,
 * UNCERTAIN) of a watch DISMISS or SNOOZE for the run it belongs to. The other kinds (6, 9, 13)
 * belong to their owners' files and come with them.
 */
package unnamed;

public final class TaskRunnable3 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final byte kind;

    public TaskRunnable3(Object first, Object second, Object third, Object fourth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                DailyReminderReceiver receiver = (DailyReminderReceiver) first;
                String result = (String) fourth;
                receiver.recordAction((String) second, (String) third, result);
                Logger.log("DAILY_CALENDAR_ACTION result=".concat(result), 4);
                return;
            }
            default:
                return;
        }
    }
}
