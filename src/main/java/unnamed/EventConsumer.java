/*
 * LiveWindowController's callbacks, by kind: 0 a new game-flashback lead time (seconds, flushes
 * the revive timers against it), 1-4 the DND mute, silent push, silent focus and silent game
 * switches, 5 a parked card update that came due in the pending store (dispatched).
 */
package unnamed;

import java.util.function.Consumer;

public final class EventConsumer implements Consumer<Object> {
    public final LiveWindowController owner;
    public final byte kind;

    public EventConsumer(LiveWindowController owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                owner.flushDueReviveTimers((Integer) value);
                return;
            case 1:
                owner.setMuteDndEnabled((Boolean) value);
                return;
            case 2:
                owner.setSilentPushEnabled((Boolean) value);
                return;
            case 3:
                owner.setSilentFocusEnabled((Boolean) value);
                return;
            case 4:
                owner.setSilentGameEnabled((Boolean) value);
                return;
            default:
                owner.handleDispatch((LiveWindowPayload) value);
        }
    }
}
