/*
 * A modifier element describing a shadow through a shape, a clip flag and ambient and spot colors.
 * Elevation is fixed at 3.0 in equality, hashing and text. create builds a ShadowModifierNode
 * around a kind-12 LambdaWrapper over this element. update installs a fresh wrapper and, on an
 * attached node, re-registers it with the layer found through the node's coordinator. equals and
 * hashCode agree on the same four fields.
 */
package unnamed;

public final class ShadowGraphicsLayerElement extends NodeElement2 {
    public final Shape shape;
    public final boolean clip;
    public final long ambientColor;
    public final long spotColor;

    public ShadowGraphicsLayerElement(Shape shape, boolean clip, long ambientColor, long spotColor) {
        this.shape = shape;
        this.clip = clip;
        this.ambientColor = ambientColor;
        this.spotColor = spotColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShadowGraphicsLayerElement other)) {
            return false;
        }
        // Elevation is compared as the same fixed value on both sides, so shape and clip decide
        // here and the colors decide below.
        if (!(DpUnit.isEqual(3.0f, 3.0f) && this.shape.equals(other.shape) && this.clip == other.clip)) {
            return false;
        }
        int defaultColor = ColorFormat.defaultColor;
        return LongComparison.equalLongs(this.ambientColor, other.ambientColor) && LongComparison.equalLongs(this.spotColor, other.spotColor);
    }

    @Override
    public final ModifierNode create() {
        return new ShadowModifierNode(new LambdaWrapper(this, (byte) 12));
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        ShadowModifierNode shadowNode = (ShadowModifierNode) modifierNode;
        // A new wrapper over this element replaces the node's old one, so later draws read the
        // updated shape, clip and colors.
        LambdaWrapper lambda = (LambdaWrapper) (shadowNode.lambda = new LambdaWrapper(this, (byte) 12));
        // Only an attached node has a coordinator to look up. A detached node just keeps the new
        // lambda.
        if (shadowNode.node.attached) {
            Event layer = ColorUtils.findCoordinator(shadowNode, 2).layer;
            if (layer != null) {
                layer.attachCallback(lambda, true);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The shape hash is offset by a constant and multiplied by 31, then clip and ambientColor
        // are mixed in with multiplier 31. spotColor's hash is added last.
        int combined = GeneralUtils.combineLongHash(GeneralUtils.combineBooleanHash((this.shape.hashCode() - 943718400) * 31, 31, this.clip), 31, this.ambientColor);
        long spot = this.spotColor;
        int defaultColor = ColorFormat.defaultColor;
        return Long.hashCode(spot) + combined;
    }

    @Override
    public final String toString() {
        // Elevation is always printed from the fixed 3.0 dp value rather than from a field.
        String elevationText = DpUnit.dpToString(3.0f);
        String ambientText = ColorFormat.formatColor(this.ambientColor);
        String spotText = ColorFormat.formatColor(this.spotColor);
        StringBuilder sb = new StringBuilder("ShadowGraphicsLayerElement(elevation=");
        sb.append(elevationText);
        sb.append(", shape=");
        sb.append(this.shape);
        sb.append(", clip=");
        sb.append(this.clip);
        sb.append(", ambientColor=");
        sb.append(ambientText);
        sb.append(", spotColor=");
        return HashUtil.finish(sb, spotText, ")");
    }
}
