/*
 * Describes a modifier node by the transition state, veil animation, enter and exit transitions
 * and transform state it carries. create builds a fresh VeilModifierNode from these values and
 * update copies them onto an existing node. equals and hashCode compare the same five inputs.
 */
package unnamed;

final class VeilModifierElement extends NodeElement2 {
    public final TransitionState2 transition;
    public final CachedStateHolder veilAnimation;
    public final EnterTransition enter;
    public final ExitTransition exit;
    public final DragState mutableTransformState;

    public VeilModifierElement(TransitionState2 transition, CachedStateHolder veilAnimation, EnterTransition enter, ExitTransition exit, DragState mutableTransformState) {
        this.transition = transition;
        this.veilAnimation = veilAnimation;
        this.enter = enter;
        this.exit = exit;
        this.mutableTransformState = mutableTransformState;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VeilModifierElement)) {
            return false;
        }
        VeilModifierElement veilModifierElement = (VeilModifierElement) other;
        // transition and mutableTransformState compare by identity, enter by equals, and
        // veilAnimation and exit through ObjectsUtil.
        return this.transition == veilModifierElement.transition && ObjectsUtil.equal(this.veilAnimation, veilModifierElement.veilAnimation) && this.enter.equals(veilModifierElement.enter) && ObjectsUtil.equal(this.exit, veilModifierElement.exit) && this.mutableTransformState == veilModifierElement.mutableTransformState;
    }

    @Override
    public final ModifierNode create() {
        // transition is never copied onto the node; only the other four inputs are, both here and
        // in update.
        VeilModifierNode veilModifierNode = new VeilModifierNode();
        veilModifierNode.veilAnimation = this.veilAnimation;
        veilModifierNode.enter = this.enter;
        veilModifierNode.exit = this.exit;
        veilModifierNode.mutableTransformState = this.mutableTransformState;
        return veilModifierNode;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        VeilModifierNode veilModifierNode = (VeilModifierNode) modifierNode;
        // getClass here only forces a null check on the cast node, throwing before any field is
        // written.
        veilModifierNode.getClass();
        veilModifierNode.veilAnimation = this.veilAnimation;
        veilModifierNode.enter = this.enter;
        veilModifierNode.exit = this.exit;
        veilModifierNode.mutableTransformState = this.mutableTransformState;
    }

    @Override
    public final int hashCode() {
        // Folds the five hashes with multiplier 31 in field order; enter and exit contribute the
        // hashes of their state rather than their own.
        return this.mutableTransformState.hashCode() + ((this.exit.state.hashCode() + ((this.enter.state.hashCode() + ((this.veilAnimation.hashCode() + (this.transition.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "VeilModifierElement(transition=" + this.transition + ", veilAnimation=" + this.veilAnimation + ", enter=" + this.enter + ", exit=" + this.exit + ", mutableTransformState=" + this.mutableTransformState + ')';
    }
}
