/*
 * Makes the value for a key that a map does not hold yet (Map.computeIfAbsent): kind 23 gives an
 * empty sorted map (a workout stream's samples by time).
 */
package unnamed;

import java.util.TreeMap;
import java.util.function.Function;

public final class MapFactory implements Function {
    public final byte kind;

    public MapFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object key) {
        return new TreeMap<>();
    }
}
