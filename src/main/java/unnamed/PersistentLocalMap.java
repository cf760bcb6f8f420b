/*
 * The map of composition locals to their holders that a composition passes down (immutable: a
 * change makes a new map).
 */
package unnamed;

import java.util.Map;

public interface PersistentLocalMap extends Map {
}
