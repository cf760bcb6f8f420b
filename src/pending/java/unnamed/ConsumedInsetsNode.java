/*
 * Modifier node that keeps two insets values: consumedInsets, and effectiveInsets, which
 * subclasses derive from it through consumeInsets. Nodes are matched by the string returned from
 * getKey. On attach the node visits its ancestors that have that key and then recomputes. Whenever
 * effectiveInsets is set, the node visits its subtree with a ConsumedInsetsCallback.
 */
package unnamed;

public abstract class ConsumedInsetsNode extends ModifierNode implements TraversableNode
{
    public BoundsProvider consumedInsets;
    public BoundsProvider effectiveInsets;

    public ConsumedInsetsNode() {
        super();
        this.consumedInsets = ChannelFactory.EMPTY;
        // Both fields start at ChannelFactory.EMPTY, so effectiveInsets has a value before the
        // first refresh.
        this.effectiveInsets = this.consumedInsets;
    }

    @Override
    public final void onAttach() {
        ComposeHelpersKt.visitAncestorsByKey(this, this.getKey(), new ConsumedInsetsCallback(this, (byte)1));
        // The refresh runs after the ancestor pass, so consumeInsets sees the consumedInsets value
        // that pass leaves.
        this.refreshConsumedInsets();
    }

    @Override
    public final void onDetach() {
        // Reverts to the unconsumed value before visiting the subtree, so descendants are visited
        // as if this node consumed nothing.
        this.effectiveInsets = this.consumedInsets;
        ComposeHelpersKt.visitSubtreeByKey(this, this.getKey(), new ConsumedInsetsCallback(this, (byte)0));
    }

    @Override
    public final void onReset() {
        // Only consumedInsets is reset; effectiveInsets keeps its old value until the next refresh
        // or detach.
        this.consumedInsets = ChannelFactory.EMPTY;
    }

    public abstract BoundsProvider consumeInsets(final BoundsProvider p0);

    @Override
    public final Object getKey() {
        return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
    }

    public void refreshConsumedInsets() {
        this.effectiveInsets = this.consumeInsets(this.consumedInsets);
        // The subtree pass comes after the recompute, so the descendants it visits see the new
        // effectiveInsets.
        ComposeHelpersKt.visitSubtreeByKey(this, this.getKey(), new ConsumedInsetsCallback(this, (byte)0));
    }
}
