/*
 * A modifier element that draws behind its content (the toolkit's drawBehind): it keeps its draw
 * block. The stand-in host shows no drawing, so the block is kept for reading, not run.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DrawBehindElement implements ComposeModifier.Element {
    public final Function1 onDraw;

    public DrawBehindElement(Function1 onDraw) {
        this.onDraw = onDraw;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DrawBehindElement && onDraw.equals(((DrawBehindElement) other).onDraw);
    }

    @Override
    public int hashCode() {
        return onDraw.hashCode();
    }
}
