/*
 * Delegates to a target node while this node is attached. onEnter adopts target through delegate
 * unless it is null or already attached, and onExit undelegates whatever target remains.
 */
package unnamed;

public final class DeferredRegistration extends DrawNode {

    // Node to delegate to; dropped on enter when it is already attached elsewhere
    public MotionSource target;

    @Override
    public final void onEnter() {
        MotionSource target = this.target;
        if (target != null && !((ModifierNode) target).node.attached) {
            delegate(target);
        } else {
            target = null;
        }
        this.target = target;
    }

    @Override
    public final void onExit() {
        MotionSource target = this.target;
        if (target != null) {
            undelegate(target);
        }
    }
}
