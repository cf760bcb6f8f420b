/*
 * Progress of a semantics node: the current value within a range; INDETERMINATE when unknown.
 */
package unnamed;

public final class RangeState {
    public static final RangeState INDETERMINATE = new RangeState(0f, 0f, 0f);

    public final float current;
    public final float start;
    public final float end;

    public RangeState(float current, float start, float end) {
        this.current = current;
        this.start = start;
        this.end = end;
    }
}
