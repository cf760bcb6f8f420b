/*
 * A Consumer whose action depends on kind. Kinds 0 and 1 take a Boolean: TRUE schedules a
 * LiveCardManager refresh after 100 ms, and anything else runs a ResetTask (variant 0 or 3) on the
 * manager's executor. Kind 2 refreshes with a string, and other kinds dispatch a payload.
 */
package unnamed;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public final byte kind;
    public final LiveCardManager owner;

    public ResultConsumer(LiveCardManager owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.kind;
        LiveCardManager manager = this.owner;
        switch (b) {
            case 0:
                // Boolean.TRUE.equals treats null like false, so a null result takes the reset
                // path.
                if (Boolean.TRUE.equals((Boolean) obj)) {
                    manager.scheduleRefresh(100L, true);
                    return;
                } else {
                    manager.executor.execute(new ResetTask(manager, (byte) 0));
                    return;
                }
            case 1:
                if (Boolean.TRUE.equals((Boolean) obj)) {
                    manager.scheduleRefresh(100L, true);
                    return;
                } else {
                    manager.executor.execute(new ResetTask(manager, (byte) 3));
                    return;
                }
            case 2:
                manager.refresh((String) obj);
                return;
            default:
                LiveWindowPayload payload = (LiveWindowPayload) obj;
                // The payload is dispatched only while the manager is running and enabled for it;
                // otherwise it is dropped silently.
                if (manager.running && manager.isEnabledFor(payload)) {
                    manager.dispatch(payload, false);
                    return;
                }
                return;
        }
    }
}
