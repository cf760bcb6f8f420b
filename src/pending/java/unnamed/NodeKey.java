/*
 * A modifier element that carries four references and either builds an AttachedNodeDelegate from
 * them or rebinds an existing one. equals compares all four by identity, so an element counts as
 * unchanged only when every reference is the very same object. update moves a delegate to this
 * element's state holder: it unlinks the old holder, links the new one both ways and copies the
 * other three references across.
 */
package unnamed;

final class NodeKey extends ModifierNodeElement {

    public final TypedHolder state;

    public final NodeOwner owner;

    public final ActionContinuation registry;

    public final ValueMapper2 parentKey;

    public NodeKey(TypedHolder animatable, NodeOwner anim, ActionContinuation payload, ValueMapper2 payloadSelector) {
        state = animatable;
        owner = anim;
        registry = payload;
        parentKey = payloadSelector;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NodeKey lingerExtension)) {
            return false;
        }
        if (state != lingerExtension.state) {
            return false;
        }
        if (owner != lingerExtension.owner) {
            return false;
        }
        if (registry != lingerExtension.registry) {
            return false;
        }
        return parentKey == lingerExtension.parentKey;
    }

    @Override
    public final ModifierNode create() {
        return new AttachedNodeDelegate(state, owner, registry, parentKey);
    }

    @Override
    public final void update(ModifierNode node) {
        AttachedNodeDelegate animatedValuePartialSizeNode = (AttachedNodeDelegate) node;
        // Clears the previous holder's back-reference first, so that holder stops pointing at this
        // node once it is replaced.
        animatedValuePartialSizeNode.attachment.first = null;
        animatedValuePartialSizeNode.attachment = state;
        state.first = animatedValuePartialSizeNode;
        // The holder's second value records the node's attach flag as it is at the moment of
        // update.
        state.second = animatedValuePartialSizeNode.isAttached ? AttachState.Attached : AttachState.Detached;
        animatedValuePartialSizeNode.attachedState = owner;
        animatedValuePartialSizeNode.attachCallback = registry;
        animatedValuePartialSizeNode.resolveMethod = parentKey;
    }

    @Override
    public final int hashCode() {
        // Expands to ((state*31 + owner)*31 + registry)*31 + parentKey. It uses each object's own
        // hashCode, whereas equals uses identity.
        return parentKey.hashCode()
            + ((registry.hashCode() + ((owner.hashCode() + (state.hashCode() * 31)) * 31)) * 31);
    }
}
