/*
 * Toolkit stand-in: the owner's graphics context that layer caches are bound to. The stand-in
 * renderer draws nothing, so it carries no members.
 */
package unnamed;

public interface GraphicsProvider {
}
