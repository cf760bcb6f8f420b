/*
 * LiveCardManager's work on its executor, by kind: 0 live windows were switched off (the staged
 * live cards are closed), 3 game flashback was switched off (the staged flashback cards are
 * closed), 1 and 2 a refresh of the smart-services card listing (5 s after a push, and the
 * debounced one).
 */
package unnamed;

import java.util.List;

public final class ResetTask implements Runnable {
    public final LiveCardManager owner;
    public final byte kind;

    public ResetTask(LiveCardManager owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        LiveCardManager manager = owner;
        List closes;
        switch (kind) {
            case 0:
                closes = manager.cardStore.drainMatching(false);
                break;
            case 3:
                closes = manager.cardStore.drainAll();
                break;
            default:
                manager.refresh(null);
                return;
        }
        for (Object close : closes) {
            manager.dispatch((LiveWindowPayload) close, true);
        }
        manager.scheduler.reschedule();
    }
}
