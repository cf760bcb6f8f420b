/*
 * Stand-in for the toolkit's delegatable node: marks an object that is, or hands on to, a
 * ModifierNode of a layout's modifier chain.
 */
package unnamed;

public interface MotionSource {
}
