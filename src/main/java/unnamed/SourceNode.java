/*
 * Toolkit stand-in: a node that is the source (orientation key) of a pair of float cells.
 */
package unnamed;

public interface SourceNode {
}
