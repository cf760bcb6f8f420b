/*
 * Remember observer that clears all of the presenter's pending invalidations when it is abandoned
 * or forgotten, and does nothing when it is remembered.
 */
package unnamed;

public final class ViewCallbacks
implements ViewLifecycle {
    public final TrackingSnapshot presenter;

    public ViewCallbacks(TrackingSnapshot trackingSnapshot) {
        this.presenter = trackingSnapshot;
    }

    @Override
    public final void onRemembered() {
    }

    @Override
    public final void onAbandoned() {
        this.presenter.removeAllInvalidations();
    }

    @Override
    public final void onForgotten() {
        this.presenter.removeAllInvalidations();
    }
}
