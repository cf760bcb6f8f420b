/*
 * The three results a tree-walk visitor can return: continue, skip the current subtree, or stop
 * the walk.
 */
package unnamed;

public enum TraversalControl {
   ContinueTraversal,
   SkipSubtreeAndContinueTraversal,
   CancelTraversal;

   TraversalControl() {}
}
