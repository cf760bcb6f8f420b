/*
 * Another name of NodeElement2 (the toolkit's node element) used by some elements.
 */
package unnamed;

public abstract class NodeElement extends NodeElement2 {
}
