/*
 * Declares a single callback that receives a SegmentBase and an int position.
 */
package unnamed;

public interface IndexedCallback {
    void onIndexed(SegmentBase data, int position);
}
