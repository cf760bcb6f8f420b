/*
 * RepeatThrottle.drainMatching's filter over its staged payloads (PendingRequest): when live
 * windows are switched off (enabled false), every staged card that is not a game-flashback card
 * is taken out and its close (operation 2) added to finishes; with them on, nothing is drained.
 */
package unnamed;

import java.util.List;
import java.util.function.Predicate;

public final class ThrottleDrain implements Predicate<Object> {
    public final List<Object> finishes;
    /** The new live-window setting. */
    public final boolean enabled;

    public ThrottleDrain(List finishes, boolean enabled) {
        this.finishes = finishes;
        this.enabled = enabled;
    }

    @Override
    public boolean test(Object value) {
        PendingRequest entry = (PendingRequest) value;
        if (enabled || entry.prev.isGameFlashback()) {
            return false;
        }
        finishes.add(entry.prev.withOperation(2));
        return true;
    }
}
