/*
 * Empty abstract base over HookBuilder that adds no members of its own.
 */
package unnamed;

public abstract class BaseModifierNode extends HookBuilder {
}
