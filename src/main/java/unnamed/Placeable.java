/*
 * Stand-in for the toolkit's placeable: a measured child with its real size, which its parent
 * places at a packed offset (x in the high 32 bits, y in the low 32). The stand-in keeps the last
 * placement (positionX/positionY) and the layer block it was placed with.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class Placeable {
    /** Measured size in pixels. */
    public int width;
    public int height;
    /** Packed offset (x high, y low) that OffsetMath adds to each placement; 0 places it as given. */
    public long placementMode;
    /** Where the parent last placed the child. */
    public int positionX;
    public int positionY;
    public float zIndex;
    public Function1 layerBlock;
    /** The node that measured this placeable, if any. */
    public Object measuredBy;

    public Placeable() {
    }

    public Placeable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Records the placement: position is packed with x high and y low. */
    public void place(long position, float zIndex, Function1 layerBlock) {
        this.positionX = (int) (position >> 32);
        this.positionY = (int) position;
        this.zIndex = zIndex;
        this.layerBlock = layerBlock;
    }
}
