/*
 * What a lazy list last measured, as a prefetch needs it: the constraints its items get.
 */
package unnamed;

public final class PrefetchInfo {
    public final long constraints;

    public PrefetchInfo(long constraints) {
        this.constraints = constraints;
    }
}
