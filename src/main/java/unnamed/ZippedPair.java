/*
 * Immutable pair of a LazyValue and a ClassMapStore.
 */
package unnamed;

public final class ZippedPair {
    public final LazyValue first;
    public final ClassMapStore second;

    public ZippedPair(LazyValue first, ClassMapStore second) {
        this.first = first;
        this.second = second;
    }
}
