/*
 * A modifier element that describes its node to accessibility: it builds the node's semantics
 * configuration on request.
 */
package unnamed;

public interface SemanticsProvider {
    SemanticsConfig getConfig();
}
