/*
 * Declares a single callback that receives a segment (kotlinx's Segment) and an int position.
 */
package unnamed;

import kotlinx.coroutines.internal.Segment;

public interface IndexedCallback {
    void onIndexed(Segment data, int position);
}
