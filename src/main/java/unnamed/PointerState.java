/*
 * The nodes that one pointer position hits on its way down the layout tree (the toolkit's
 * HitTestResult), as a NodeHandler fills it. The stand-in renderer dispatches no pointer input
 * through the tree, so nothing is kept yet.
 */
package unnamed;

public class PointerState {
}
