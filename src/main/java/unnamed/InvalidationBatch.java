/*
 * Toolkit stand-in: layout nodes and modifier nodes waiting to be invalidated, each with the
 * snapshot at the same index; scheduled marks that a drain is queued.
 */
package unnamed;

public class InvalidationBatch {
    public boolean scheduled;
    public NodeVector nodes;
    public NodeVector nodeSnapshots;
    public NodeVector modifiers;
    public NodeVector modifierSnapshots;

    /** Hands node the changes in snapshot; a refreshable node is invalidated. */
    public static void dispatch(ModifierNode node, NodeSnapshot snapshot) {
        if (node instanceof RefreshableNode) {
            ((RefreshableNode) node).invalidate();
        }
    }
}
