/*
 * The latest live events by key (type:sourceKey), at most maxSize, the eldest dropped beyond it.
 * put keeps the event with its sent time (wall clock and elapsed realtime) and hands it to sink,
 * the controller's dispatch, unless the same key already holds an event sent at that elapsed
 * time (a repeat delivery of one broadcast) or replaceOnly is set for a key it does not hold.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class BoundedCache extends LinkedHashMap<Object, Object> {
    public final int maxSize;
    /** Receives each new event; null: events are only kept. */
    public volatile Consumer<Object> sink;

    public BoundedCache(int maxSize) {
        this.maxSize = maxSize;
    }

    /** One kept event. */
    public static final class Entry {
        public final Object value;
        public final long at;
        public final long elapsed;

        public Entry(Object value, long at, long elapsed) {
            this.value = value;
            this.at = at;
            this.elapsed = elapsed;
        }
    }

    public final void put(Object key, Object value, long at, long elapsed, boolean replaceOnly) {
        Object held = get(key);
        if (replaceOnly && held == null) {
            return;
        }
        if (held instanceof Entry && elapsed >= 0 && ((Entry) held).elapsed == elapsed && ((Entry) held).at == at) {
            return;
        }
        remove(key);
        put(key, new Entry(value, at, elapsed));
        Consumer<Object> target = sink;
        if (target != null) {
            target.accept(value);
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
