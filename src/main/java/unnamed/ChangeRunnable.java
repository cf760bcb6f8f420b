/*
 * A timed change on the health host. Kind 0 (HookDispatcher's TEST, 90 s after the test reminder
 * went out): if that test is still the current one, it is closed on the watch and its status
 * becomes CLOSED (DailyHealthReceiver.closeHealthTest); a test already replaced or closed is left.
 */
package unnamed;

public final class ChangeRunnable implements Runnable {
    public final DailyHealthReceiver receiver;
    public final ScheduledTransfer transfer;
    public final byte kind;

    public ChangeRunnable(DailyHealthReceiver receiver, ScheduledTransfer transfer, byte kind) {
        this.receiver = receiver;
        this.transfer = transfer;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on the receiver's scheduler, where the test's other changes run too.
        if (receiver.healthTest == transfer) {
            receiver.closeHealthTest();
        }
    }
}
