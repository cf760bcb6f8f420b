/*
 * Lifecycle observer that clears all of the presenter's pending invalidations on stop and on
 * destroy, and does nothing on start.
 */
package unnamed;

public final class ViewCallbacks
implements ViewLifecycle {
    public final TrackingSnapshot presenter;

    public ViewCallbacks(TrackingSnapshot trackingSnapshot) {
        this.presenter = trackingSnapshot;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        this.presenter.removeAllInvalidations();
    }

    @Override
    public final void onDestroy() {
        this.presenter.removeAllInvalidations();
    }
}
