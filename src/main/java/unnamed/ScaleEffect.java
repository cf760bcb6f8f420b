/*
 * The scale of a show/hide transition: the scale the content grows from or shrinks to, about the
 * transform origin (packed fractions), moved by the animation spec.
 */
package unnamed;

import java.util.Objects;

public final class ScaleEffect {
    public final float scale;
    public final long transformOrigin;
    public final AnimationSpec animationSpec;

    public ScaleEffect(float scale, long transformOrigin, AnimationSpec animationSpec) {
        this.scale = scale;
        this.transformOrigin = transformOrigin;
        this.animationSpec = animationSpec;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ScaleEffect && ((ScaleEffect) other).scale == scale && ((ScaleEffect) other).transformOrigin == transformOrigin
                && Objects.equals(((ScaleEffect) other).animationSpec, animationSpec);
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(scale) * 31 + Long.hashCode(transformOrigin)) * 31 + Objects.hashCode(animationSpec);
    }

    @Override
    public String toString() {
        return "Scale(scale=" + scale + ", transformOrigin=" + transformOrigin + ", animationSpec=" + animationSpec + ")";
    }
}
