/*
 * Modifier node that a NodeRequester reaches while the node is attached.
 */
package unnamed;

public final class RequesterNode extends ModifierNode {
    public NodeRequester source;

    @Override
    public void onAttach() {
        if (source != null) {
            source.nodes.add(this);
        }
    }

    @Override
    public void onDetach() {
        if (source != null) {
            source.nodes.remove(this);
        }
    }
}
