/*
 * Semantics configuration that a semantics block fills (see NodeConfig), and whether it clears
 * the semantics of its descendants.
 */
package unnamed;

public final class SemanticsConfig extends NodeConfig {
    public boolean clearing;
}
