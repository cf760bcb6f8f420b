/*
 * An immutable modifier element that builds a ToggleAutofillField node and pushes its settings
 * into that node. The node is created once by createNode, and later elements feed it through
 * updateNode. equals and hashCode decide whether an element counts as changed, so both must cover
 * the same fields.
 */
package unnamed;

final class StyledElement extends NodeElement2 {
    public final ElementSpec border;
    public final boolean clipped;
    public final TextStyleBrush anchor;
    public final BoxConstraints scope;
    public final boolean expanded;
    public final ContentHost style;
    public final ValueProvider mode;

    public StyledElement(ContentHost shape, BoxConstraints sizeSpec, TextStyleBrush brush, boolean expanded, boolean clipped, ElementSpec fillProvider, ValueProvider transform) {
        this.style = shape;
        this.scope = sizeSpec;
        this.anchor = brush;
        this.expanded = expanded;
        this.clipped = clipped;
        this.border = fillProvider;
        this.mode = transform;
    }

    @Override // unnamed.NodeElement2
    public ModifierNode createNode() {
        ValueProvider transform = this.mode;
        ToggleAutofillField node = new ToggleAutofillField(this.scope, this.anchor, this.expanded, this.clipped, null, this.border, transform);
        // The host is set after construction because the node constructor does not take it.
        node.host = this.style;
        return node;
    }

    @Override // unnamed.NodeElement2
    public int hashCode() {
        int hashCode = this.style.hashCode();
        BoxConstraints sizeSpec = this.scope;
        int i = 0;
        // A null scope or anchor contributes 0 to the hash.
        int hashCode2 = ((hashCode * 31) + (sizeSpec != null ? sizeSpec.hashCode() : 0)) * 31;
        TextStyleBrush brush = this.anchor;
        if (brush != null) {
            i = brush.hashCode();
        }
        int combined = GeneralUtils.combineIntHash(GeneralUtils.combineIntHash((hashCode2 + i) * 31, 31, this.expanded), 31, this.clipped);
        // The hash mixes border.value, while equals compares whole borders.
        return this.mode.hashCode() + GeneralUtils.mixHash(this.border.value, combined, 31);
    }

    @Override // unnamed.NodeElement2
    public void updateNode(ModifierNode update) {
        ToggleAutofillField node = (ToggleAutofillField) update;
        // The host is compared by identity, and only a different host triggers resetLayout on the
        // node.
        if (node.host != this.style) {
            node.host = this.style;
            AppUtils.resetLayout(node);
        }
        BoxConstraints sizeSpec = this.scope;
        // null is passed in the same position as in createNode, so the created and updated nodes
        // are configured alike.
        node.configure(sizeSpec, this.anchor, this.expanded, this.clipped, null, this.border, this.mode);
    }

    @Override // unnamed.NodeElement2
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || StyledElement.class != obj.getClass()) {
            return false;
        }
        StyledElement other = (StyledElement) obj;
        // style and mode are compared by identity, scope and anchor through ObjectsUtil.same, and
        // border with equals.
        return this.style == other.style && ObjectsUtil.same(this.scope, other.scope) && ObjectsUtil.same(this.anchor, other.anchor) && this.expanded == other.expanded && this.clipped == other.clipped && this.border.equals(other.border) && this.mode == other.mode;
    }
}
