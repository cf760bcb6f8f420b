/*
 * Sets its state to true when the emoji font has loaded, so text that waits on the font
 * recomposes; a failed load leaves it false.
 */
package unnamed;

public final class LoadedCallback {
    public final States.Mutable state;
    public final Object owner;

    public LoadedCallback(States.Mutable state, Object owner) {
        this.state = state;
        this.owner = owner;
    }

    public void onInitialized() {
        state.setValue(true);
    }

    public void onFailed(Throwable error) {
    }
}
