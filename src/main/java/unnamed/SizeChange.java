/*
 * The size change of a show/hide transition: the content's size animates between its full size
 * and what size gives for it (a PackedSize to a PackedSize), anchored at alignment, moved by the
 * animation spec; clip cuts the content to the animated size (on by default).
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class SizeChange {
    public final BiasAlignment alignment;
    public final Function1 size;
    public final AnimationSpec animationSpec;
    public final boolean clip;

    public SizeChange(BiasAlignment alignment, Function1 size, AnimationSpec animationSpec) {
        this(alignment, size, animationSpec, true);
    }

    public SizeChange(BiasAlignment alignment, Function1 size, AnimationSpec animationSpec, boolean clip) {
        this.alignment = alignment;
        this.size = size;
        this.animationSpec = animationSpec;
        this.clip = clip;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SizeChange)) {
            return false;
        }
        SizeChange o = (SizeChange) other;
        return Objects.equals(alignment, o.alignment) && Objects.equals(size, o.size) && Objects.equals(animationSpec, o.animationSpec) && clip == o.clip;
    }

    @Override
    public int hashCode() {
        return Objects.hash(alignment, size, animationSpec, clip);
    }

    @Override
    public String toString() {
        return "ChangeSize(alignment=" + alignment + ", size=" + size + ", animationSpec=" + animationSpec + ", clip=" + clip + ")";
    }
}
