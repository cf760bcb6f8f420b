/*
 * How far text is raised above the baseline, as a multiple of its ascent (0: not shifted).
 */
package unnamed;

public final class BaselineShiftValue {
    public final float multiplier;

    public BaselineShiftValue(float multiplier) {
        this.multiplier = multiplier;
    }
}
