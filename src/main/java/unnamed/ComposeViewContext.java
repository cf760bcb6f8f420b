/*
 * What a host view is shown for: the owner whose lifecycle it follows.
 */
package unnamed;

public final class ComposeViewContext {
    public final StateOwner owner;

    public ComposeViewContext(StateOwner owner) {
        this.owner = owner;
    }

    public StateOwner lifecycleOwner() {
        return owner;
    }
}
