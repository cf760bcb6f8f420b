/*
 * Older name of the modifier node under which some node elements create and update their nodes;
 * every ModifierNode is one, so those elements work on the same nodes.
 */
package unnamed;

public abstract class ElementNode {
}
