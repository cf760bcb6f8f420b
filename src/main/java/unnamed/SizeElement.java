/*
 * Modifier element asking for a size: width and height bounds in dp (NaN: unbounded), fractions
 * of the available width and height to fill (NaN: none), and whether the content may be smaller
 * than the incoming minimum (wrap).
 */
package unnamed;

public final class SizeElement extends NodeElement2 {
    public final float minWidth;
    public final float maxWidth;
    public final float minHeight;
    public final float maxHeight;
    public final float fillWidth;
    public final float fillHeight;
    public final boolean wrap;

    public SizeElement(float minWidth, float maxWidth, float minHeight, float maxHeight, float fillWidth, float fillHeight, boolean wrap) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.fillWidth = fillWidth;
        this.fillHeight = fillHeight;
        this.wrap = wrap;
    }

    public static SizeElement fill(float fillWidth, float fillHeight) {
        return new SizeElement(Float.NaN, Float.NaN, Float.NaN, Float.NaN, fillWidth, fillHeight, false);
    }

    @Override
    public ModifierNode create() {
        return new SizeNode(this);
    }

    @Override
    public void update(ModifierNode node) {
        ((SizeNode) node).element = this;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SizeElement)) {
            return false;
        }
        SizeElement o = (SizeElement) other;
        return Float.compare(minWidth, o.minWidth) == 0 && Float.compare(maxWidth, o.maxWidth) == 0
                && Float.compare(minHeight, o.minHeight) == 0 && Float.compare(maxHeight, o.maxHeight) == 0
                && Float.compare(fillWidth, o.fillWidth) == 0 && Float.compare(fillHeight, o.fillHeight) == 0 && wrap == o.wrap;
    }

    @Override
    public int hashCode() {
        int h = Float.hashCode(minWidth);
        h = h * 31 + Float.hashCode(maxWidth);
        h = h * 31 + Float.hashCode(minHeight);
        h = h * 31 + Float.hashCode(maxHeight);
        h = h * 31 + Float.hashCode(fillWidth);
        h = h * 31 + Float.hashCode(fillHeight);
        return h * 31 + Boolean.hashCode(wrap);
    }

    /** The node of a size element: it keeps the element it was last updated with. */
    public static final class SizeNode extends ModifierNode {
        public SizeElement element;

        public SizeNode(SizeElement element) {
            this.element = element;
        }
    }
}
