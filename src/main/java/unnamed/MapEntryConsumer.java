/*
 * Writes each map entry into a target HashMap in one of three ways: mode 0 flattens a set into a
 * string, mode 1 merges a set into an existing set, and other modes copy scalar values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;
import java.util.function.BiConsumer;

public final class MapEntryConsumer implements BiConsumer {
    public final byte mode;

    public final HashMap target;

    @Override
    public final void accept(Object k, Object v) {
        byte b = mode;
        HashMap m = target;
        String key = (String) k;
        switch (b) {
            case 0:
                Set v0 = (Set) v;
                // A set of one is joined as it is; "StepPrompts" also allows two, so {a, b}
                // becomes "a;b"; any other size stores "!unavailable".
                m.put(key, v0.size() != 1 && (!key.equals("StepPrompts") || v0.size() != 2) ? "!unavailable" : String.join(";", v0));
                return;
            case 1:
                Set v1 = (Set) v;
                // The key must already map to a set here.
                Set s = (Set) m.get(key);
                s.addAll(v1);
                return;
            default:
                if (v instanceof Boolean || v instanceof Integer || v instanceof String)
                    m.put(key, v);
                return;
        }
    }

    public MapEntryConsumer(HashMap target, byte mode) {
        this.mode = mode;
        this.target = target;
    }
}
