/*
 * Predicate over NativePanelHook's identity-map entries (host fragment or detail fragment to its
 * DevicePairingState), chosen by kind: kind 0 matches the host fragments of the released panel
 * state, kind 1 its detail fragments; releasePanel drops them.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

public final class PanelEntryPredicate implements Predicate<Map.Entry> {
    public final DevicePairingState state;
    public final byte kind;

    public PanelEntryPredicate(DevicePairingState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public boolean test(Map.Entry entry) {
        switch (kind) {
            default:
                return entry.getValue() == state;
        }
    }
}
