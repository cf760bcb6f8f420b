/*
 * A map that keeps at most maxSize entries, dropping the eldest (in insertion order) beyond it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedCache extends LinkedHashMap<Object, Object> {
    public final int maxSize;

    public BoundedCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
