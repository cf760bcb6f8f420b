/*
 * The slide of a show/hide transition: slideOffset gives the offset (packed) the content slides
 * from or to for its full size, moved by the animation spec.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class SlideEffect {
    public final Function1 slideOffset;
    public final AnimationSpec animationSpec;

    public SlideEffect(Function1 slideOffset, AnimationSpec animationSpec) {
        this.slideOffset = slideOffset;
        this.animationSpec = animationSpec;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SlideEffect && Objects.equals(((SlideEffect) other).slideOffset, slideOffset)
                && Objects.equals(((SlideEffect) other).animationSpec, animationSpec);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(slideOffset) * 31 + Objects.hashCode(animationSpec);
    }

    @Override
    public String toString() {
        return "Slide(slideOffset=" + slideOffset + ", animationSpec=" + animationSpec + ")";
    }
}
