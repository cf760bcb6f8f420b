/*
 * The fade of a show/hide transition: the alpha the content fades from (enter) or to (exit), and
 * the animation spec that moves it.
 */
package unnamed;

import java.util.Objects;

public final class FadeEffect {
    public final float alpha;
    public final AnimationSpec animationSpec;

    public FadeEffect(float alpha, AnimationSpec animationSpec) {
        this.alpha = alpha;
        this.animationSpec = animationSpec;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FadeEffect && ((FadeEffect) other).alpha == alpha
                && Objects.equals(((FadeEffect) other).animationSpec, animationSpec);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(alpha) * 31 + Objects.hashCode(animationSpec);
    }

    @Override
    public String toString() {
        return "Fade(alpha=" + alpha + ", animationSpec=" + animationSpec + ")";
    }
}
