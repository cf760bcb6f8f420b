/*
 * Spans made for accessibility text, kept so a node's text gets the same span objects each time.
 */
package unnamed;

import java.util.WeakHashMap;

public final class SpanCache {
    public final WeakHashMap urlSpans = new WeakHashMap();
    public final WeakHashMap linkSpans = new WeakHashMap();
    public final WeakHashMap clickSpans = new WeakHashMap();
}
