/*
 * Describes a text node's settings so that a node can be created from them or an existing one
 * brought up to date. create copies the seven values into a fresh TextNode. update copies only
 * what differs and rebuilds the node's layout cache when anything changed. For attached nodes
 * only, it also resets layout and invalidates measurement or drawing. equals and hashCode cover
 * the same seven values.
 */
package unnamed;

public final class TextElement extends NodeElement2 {
    public final String text;
    public final ChartFrame style;
    public final FontFamilyResolver fontFamily;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;

    public TextElement(String text, ChartFrame style, FontFamilyResolver fontFamily, int overflow,
                       boolean softWrap, int maxLines, int minLines) {
        this.text = text;
        this.style = style;
        this.fontFamily = fontFamily;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TextElement) {
            TextElement other = (TextElement) obj;
            // Reference fields go through ObjectsUtil.areEqual and primitives are compared
            // directly, matching the fields that hashCode mixes in.
            if (ObjectsUtil.areEqual(this.text, other.text) &&
                ObjectsUtil.areEqual(this.style, other.style) &&
                ObjectsUtil.areEqual(this.fontFamily, other.fontFamily) &&
                this.overflow == other.overflow &&
                this.softWrap == other.softWrap &&
                this.maxLines == other.maxLines &&
                this.minLines == other.minLines) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ModifierNode create() {
        TextNode output = new TextNode();
        output.text = this.text;
        output.style = this.style;
        output.fontFamily = this.fontFamily;
        output.overflow = this.overflow;
        output.softWrap = this.softWrap;
        output.maxLines = this.maxLines;
        output.minLines = this.minLines;
        return output;
    }

    @Override
    public final void update(ModifierNode node) {
        TextNode textNode = (TextNode) node;

        ChartFrame old = textNode.style;
        ChartFrame current = this.style;
        // styleLayoutChanged is set only when the style object is replaced by one whose
        // drawAttributes differ; the same instance just gets a null check.
        boolean styleLayoutChanged = false;
        if (current != old) {
            if (!current.drawAttributes.hasSameAttributes(old.drawAttributes)) {
                styleLayoutChanged = true;
            }
        } else {
            current.getClass();
        }

        boolean layoutChanged2 = !ObjectsUtil.areEqual(textNode.text, this.text);
        if (layoutChanged2) {
            textNode.text = this.text;
            // A new text discards the node's current layout.
            textNode.layout = null;
        }

        // Compared before style is overwritten, so needsRedraw starts true when the old and new
        // styles differ in layout; each later field that changes also sets it.
        boolean needsRedraw = !textNode.style.hasSameLayout(this.style);
        textNode.style = this.style;

        if (textNode.minLines != this.minLines) {
            textNode.minLines = this.minLines;
            needsRedraw = true;
        }
        if (textNode.maxLines != this.maxLines) {
            textNode.maxLines = this.maxLines;
            needsRedraw = true;
        }
        if (textNode.softWrap != this.softWrap) {
            textNode.softWrap = this.softWrap;
            needsRedraw = true;
        }
        FontFamilyResolver currentFontFamily = this.fontFamily;
        if (!ObjectsUtil.areEqual(textNode.fontFamily, currentFontFamily)) {
            textNode.fontFamily = currentFontFamily;
            needsRedraw = true;
        }
        if (textNode.overflow != this.overflow) {
            textNode.overflow = this.overflow;
            needsRedraw = true;
        }

        // Any text or layout-affecting change refills the mutable cache from the node's
        // now-updated fields and clears every derived result, so nothing computed for the old
        // settings survives.
        if (layoutChanged2 || needsRedraw) {
            TextLayoutCache cache = textNode.mutableLayout();
            String text = textNode.text;
            ChartFrame style = textNode.style;
            FontFamilyResolver fontFamily = textNode.fontFamily;
            int overflow = textNode.overflow;
            boolean softWrap = textNode.softWrap;
            int maxLines = textNode.maxLines;
            int minLines = textNode.minLines;
            cache.text = text;
            cache.style = style;
            cache.fontFamily = fontFamily;
            cache.overflow = overflow;
            cache.softWrap = softWrap;
            cache.maxLines = maxLines;
            cache.minLines = minLines;
            // Shifts the earlier flags two bits left and sets bit 1: flags of 2 become 8 | 2 = 10.
            cache.dirtyFlags = (cache.dirtyFlags << 2) | 2L;
            cache.paragraphs = null;
            cache.lines = null;
            cache.layoutResult = null;
            cache.cachedStart = -1;
            cache.cachedEnd = -1;
            cache.constraints = jv.h(0, 0, 0, 0);
            cache.packedSize = 0L;
            cache.valid = false;
        }

        // Invalidation only happens for attached nodes; a detached node just keeps the updated
        // fields and cache.
        if (textNode.attached) {
            // Layout is reset for a text change, or for a drawing-attribute change only when the
            // node already has a cache.
            if (layoutChanged2 || (styleLayoutChanged && textNode.cache != null)) {
                AppUtils.resetLayout(textNode);
            }
            if (layoutChanged2 || needsRedraw) {
                CardBroadcaster.invalidateMeasurement(textNode);
                CoroutineUtils.invalidateDraw(textNode);
            }
            // A drawing-only style change still needs a redraw even when nothing forced
            // remeasuring, so draw may be invalidated twice.
            if (styleLayoutChanged) {
                CoroutineUtils.invalidateDraw(textNode);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes text, style, fontFamily, overflow, softWrap, maxLines and minLines in that order
        // with factor 31; the first three have hashCode called directly, so they must be non-null
        // here.
        return (((GeneralUtils.combineBooleanHash((GeneralUtils.combineIntHash(this.overflow,
                (this.fontFamily.hashCode() + ((this.style.hashCode() + (this.text.hashCode() * 31)) * 31)) * 31, 31)), 31, this.softWrap) +
                this.maxLines) * 31) + this.minLines) * 31;
    }
}
