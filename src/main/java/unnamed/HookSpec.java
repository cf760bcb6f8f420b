/*
 * Abstract base with no members of its own; it only implements Marker.
 */
package unnamed;

public abstract class HookSpec implements Marker {
}
