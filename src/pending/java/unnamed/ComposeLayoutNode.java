/*
 * A modifier node that drives either an OverscrollController (kind 0) or a DefaultComponent (any
 * other kind) through the shared state object. onAttach computes padding from the current density
 * and content size and installs callback objects that capture this node. onDetach clears those
 * callbacks and resets offsets to zero. measure recomputes padding before measuring the child,
 * then lays it out at the child's own size with placement handled by a CallbackDispatcher.
 */
package unnamed;

public final class ComposeLayoutNode
        extends ModifierNode
        implements ru, MeasurePolicy3 {
    /**
     * The last content size and density used for padding, compared on each sync to avoid
     * recomputing.
     */
    public ContentSize cachedContentSize;
    public l00 cachedDensity;
    /**
     * 0 selects the OverscrollController path, and every other value selects the DefaultComponent
     * path.
     */
    public final byte kind;
    public final GestureState state;

    public ComposeLayoutNode(GestureState state, byte kind) {
        super();
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void onAttach() {
        switch (kind) {
            case 0: {
                syncCollapsedPadding();
                var controller = (OverscrollController) state;
                // Each job captures this node. onDetach sets them back to null so a detached node
                // is not held by the controller.
                controller.launcher = new SceneInvoker<>(this, (byte) 1);
                controller.xFlingJob = new ViewActionProvider<>(this, (byte) 0);
                controller.stateJob = new ViewActionProvider<>(this, (byte) 1);
                controller.startJob = new ViewActionProvider<>(this, (byte) 2);
                controller.settleJob = new ViewActionProvider<>(this, (byte) 3);
                break;
            }
            default: {
                syncExpandedPadding();
                var component = (DefaultComponent) state;
                component.startAction = new SlideStartAction(this, (byte) 0);
                component.progressAction = new SlideValueProvider<>(this, (byte) 0);
                component.settleAction = new SlideValueProvider<>(this, (byte) 1);
                component.endAction = new SlideValueProvider<>(this, (byte) 2);
                break;
            }
        }
    }

    @Override
    public final void onDetach() {
        switch (kind) {
            case 0: {
                var controller = (OverscrollController) state;
                controller.launcher = null;
                controller.xFlingJob = null;
                controller.stateJob = null;
                controller.startJob = null;
                controller.settleJob = null;
                // Both spring values return to zero, so a later attach starts from rest.
                controller.springX.set(0f);
                controller.springY.set(0f);
                var stateJob = controller.stateJob;
                if (stateJob != null) {
                    var holder = (BooleanStateHolder) stateJob.get();
                    if (holder != null) {
                        kp1 flow = holder.enabledState;
                        if (((Boolean) flow.getValue()) != false) flow.setValue(false);
                    }
                }
                break;
            }
            default: {
                var component = (DefaultComponent) state;
                component.startAction = null;
                component.progressAction = null;
                component.settleAction = null;
                component.endAction = null;
                // Offsets and anchors return to zero together, so no residual slide remains after
                // detach.
                component.setOffsetX(0f);
                component.setOffsetY(0f);
                component.anchorX = 0f;
                component.anchorY = 0f;
                var settleAction = component.settleAction;
                if (settleAction != null) {
                    var holder = (StateHolder5) settleAction.get();
                    if (holder != null) {
                        kp1 flow = holder.stateFlow;
                        if (((Boolean) flow.getValue()) != false) flow.setValue(false);
                    }
                }
                break;
            }
        }
    }

    // Recomputes the padding only when the density or content size changed.
    public final void syncCollapsedPadding() {
        var controller = (OverscrollController) state;
        var density = (l00) nl2.p(this, CompositionLocals.localDensity);
        var contentSize = (ContentSize) nl2.p(this, CompositionLocals.localContentSize);
        if (ObjectsUtil.areEqual(density, cachedDensity) && ObjectsUtil.areEqual(contentSize, cachedContentSize)) return;
        this.cachedDensity = density;
        this.cachedContentSize = contentSize;
        // Damping is the content-derived horizontal and vertical padding converted through
        // density.w.
        controller.dampingX = density.w(PaddingCalc.horizontal(((MeasuredSize) contentSize).value()));
        controller.dampingY = density.w(PaddingCalc.vertical(((MeasuredSize) contentSize).value()));
    }

    /**
     * Mirrors syncCollapsedPadding but writes paddingX and paddingY on a DefaultComponent. Both
     * methods share the cache fields, and because kind is final a node fills that cache from only
     * one path.
     */
    public final void syncExpandedPadding() {
        var component = (DefaultComponent) state;
        var density = (l00) nl2.p(this, CompositionLocals.localDensity);
        var contentSize = (ContentSize) nl2.p(this, CompositionLocals.localContentSize);
        if (ObjectsUtil.areEqual(density, cachedDensity) && ObjectsUtil.areEqual(contentSize, cachedContentSize)) return;
        this.cachedDensity = density;
        this.cachedContentSize = contentSize;
        component.paddingX = density.w(PaddingCalc.horizontal(((MeasuredSize) contentSize).value()));
        component.paddingY = density.w(PaddingCalc.vertical(((MeasuredSize) contentSize).value()));
    }

    @Override
    public final x81 measure(y81 receiver, r81 measurable, long constraints) {
        switch (kind) {
            case 0: {
                syncCollapsedPadding();
                var placeable = measurable.e(constraints);
                // Tag 7 selects the collapsed placement inside CallbackDispatcher, and tag 16
                // selects the expanded one.
                return receiver.D(placeable.f, placeable.g, b90.f, new CallbackDispatcher<>(placeable, this, (byte) 7));
            }
            // Kind 1 and every other non-zero kind share this path, matching onAttach's default
            // branch.
            case 1:
            default: {
                syncExpandedPadding();
                var placeable = measurable.e(constraints);
                return receiver.D(placeable.f, placeable.g, b90.f, new CallbackDispatcher<>(placeable, this, (byte) 16));
            }
        }
    }
}
