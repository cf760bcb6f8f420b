/*
 * Turns WorkoutTask's time-keyed streams into the series that WorkoutDetail takes: each stream's
 * samples, in time order, go into the bound map under the stream's name. The kind byte is the one
 * WorkoutTask passes (6).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BiConsumer;

public final class EntryCollector implements BiConsumer<Object, Object> {
    public final Map<Object, Object> target;
    public final byte kind;

    public EntryCollector(Map target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object name, Object samplesByTime) {
        target.put(name, new ArrayList<>(((Map<?, ?>) samplesByTime).values()));
    }
}
