/*
 * Scope handed to a ScopedTransform; it carries nothing the transforms read.
 */
package unnamed;

public interface ScopeContext {
}
