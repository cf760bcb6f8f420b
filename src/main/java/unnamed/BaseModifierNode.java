/*
 * Empty abstract base over ModifierNode that adds no members of its own.
 */
package unnamed;

public abstract class BaseModifierNode extends ModifierNode {
}
