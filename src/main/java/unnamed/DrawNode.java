/*
 * A delegating modifier node whose subclasses act when it enters or leaves a layout: onEnter runs
 * on attach and onExit on detach.
 */
package unnamed;

public abstract class DrawNode extends DelegatingNode {
    public void onEnter() {
    }

    public void onExit() {
    }

    @Override
    public void onAttach() {
        onEnter();
    }

    @Override
    public void onDetach() {
        onExit();
    }
}
