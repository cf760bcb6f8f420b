/*
 * A tween animation spec: the value moves to its target in durationMillis, after delayMillis,
 * along the easing curve. The stand-in animations jump to their target; the spec is kept.
 */
package unnamed;

import java.util.Objects;

public final class TweenSpec implements AnimationSpec {
    public final int durationMillis;
    public final int delayMillis;
    public final EasingCurve easing;

    public TweenSpec(int durationMillis, int delayMillis, EasingCurve easing) {
        this.durationMillis = durationMillis;
        this.delayMillis = delayMillis;
        this.easing = easing;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TweenSpec && ((TweenSpec) other).durationMillis == durationMillis
                && ((TweenSpec) other).delayMillis == delayMillis && Objects.equals(((TweenSpec) other).easing, easing);
    }

    @Override
    public int hashCode() {
        return Objects.hash(durationMillis, delayMillis, easing);
    }
}
