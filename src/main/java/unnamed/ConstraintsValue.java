/*
 * Layout constraints as packed by ConstraintUtils, boxed.
 */
package unnamed;

public final class ConstraintsValue {
    public final long packed;

    public ConstraintsValue(long packed) {
        this.packed = packed;
    }
}
