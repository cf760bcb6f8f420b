/*
 * Base for an input that a Canvas2 dispatcher (ObserverList in secondary) drives. detach takes the input out of the
 * dispatcher and, when it is the active input moving in direction -1, returns the dispatcher to
 * the idle state.
 */
package unnamed;

public abstract class DispatchableInput {
    public Canvas2 dispatcher;
    /**
     * True once the dispatcher has started this input; detach always sets it back to false.
     */
    public boolean dispatched;

    public void onStateChanged(boolean enabled) {
    }

    public final void detach() {
        Canvas2 workoutSyncHelper = this.dispatcher;
        if (workoutSyncHelper != null) {
            boolean started = this.dispatched;
            if (!started) {
                // An input that was never started is first started through requestStart, so the
                // teardown below always acts on a started input.
                workoutSyncHelper.requestStart(this, null);
            }
            ObserverList observerList = (ObserverList) workoutSyncHelper.secondary;
            HookDispatcher hookDispatcher = (HookDispatcher) workoutSyncHelper.primary;
            // Reset the dispatcher to idle when this input was the active one
            if (this.equals(observerList.activeInput)) {
                // Only an active input with direction -1 triggers the reset; with any other
                // direction the active input is left in place.
                if (-1 == observerList.activeDirection) {
                    observerList.updatePriority(-1);
                    observerList.activeDirection = 0;
                    observerList.activeInput = null;
                    ((PagerHolder) hookDispatcher.target).source.run();
                    observerList.transitionState.setValue(IdleState.INSTANCE);
                }
            }
            this.dispatched = false;
            return;
        }
        // Calling detach on an input that has no dispatcher is reported as an illegal state.
        ErrorReporter.illegalState("This input is not added to any dispatcher.");
    }
}
