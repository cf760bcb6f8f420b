/*
 * Which way a collapsing bar moves as its content scrolls.
 */
package unnamed;

public enum ScrollDirection {
    EXPAND,
    COLLAPSE
}
