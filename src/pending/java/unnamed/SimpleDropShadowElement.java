/*
 * Describes a drop shadow by a shape and a shadow paint, and creates or refreshes the
 * SimpleDropShadowNode that draws it. create copies both values into a new node; update copies
 * them into an existing node and clears the node's cache when either differs. equals and hashCode
 * cover the same two fields, so equal elements imply identical node state.
 */
package unnamed;

public final class SimpleDropShadowElement extends NodeElement2 {
    public final CornerSizes shape;
    public final PaintInfo shadow;

    public SimpleDropShadowElement(CornerSizes cornerSizes, PaintInfo paintInfo) {
        this.shape = cornerSizes;
        this.shadow = paintInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleDropShadowElement)) {
            return false;
        }
        SimpleDropShadowElement simpleDropShadowElement = (SimpleDropShadowElement) obj;
        return ObjectsUtil.areEqual(this.shape, simpleDropShadowElement.shape)
                && ObjectsUtil.areEqual(this.shadow, simpleDropShadowElement.shadow);
    }

    @Override
    public final ModifierNode create() {
        SimpleDropShadowNode simpleDropShadowNode = new SimpleDropShadowNode();
        simpleDropShadowNode.shape = this.shape;
        simpleDropShadowNode.shadow = this.shadow;
        return simpleDropShadowNode;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        SimpleDropShadowNode simpleDropShadowNode = (SimpleDropShadowNode) modifierNode;
        CornerSizes cornerSizes = simpleDropShadowNode.shape;
        CornerSizes cornerSizes2 = this.shape;
        // The comparison must read the node's old fields before they are overwritten below;
        // otherwise a change would never be detected and a stale cache would survive.
        boolean sameShape = ObjectsUtil.areEqual(cornerSizes, cornerSizes2);
        PaintInfo paintInfo2 = this.shadow;
        // The cached shadow is only dropped when shape or shadow changed.
        if (!sameShape || !ObjectsUtil.areEqual(simpleDropShadowNode.shadow, paintInfo2)) {
            simpleDropShadowNode.cache = null;
        }
        simpleDropShadowNode.shape = cornerSizes2;
        simpleDropShadowNode.shadow = paintInfo2;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields that equals compares, keeping equal elements at equal hashes.
        return this.shadow.hashCode() + (this.shape.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SimpleDropShadowElement(shape=" + this.shape + ", shadow=" + this.shadow + ")";
    }
}
