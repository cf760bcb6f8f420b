/*
 * A modifier element that draws its content in a layer whose properties (scale, translation,
 * alpha, transform origin) its block sets (the toolkit's graphicsLayer). The stand-in host shows
 * no drawing, so the block is kept for reading, not run.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerElement implements ComposeModifier.Element {
    public final Function1 block;

    public GraphicsLayerElement(Function1 block) {
        this.block = block;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GraphicsLayerElement && block.equals(((GraphicsLayerElement) other).block);
    }

    @Override
    public int hashCode() {
        return block.hashCode();
    }
}
