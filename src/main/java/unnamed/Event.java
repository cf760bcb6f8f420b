/*
 * An event a modifier node hands to its callback (for a focus node, the new focus state). The
 * nodes here only pass it on; it has no members of its own that they read.
 */
package unnamed;

public interface Event {
}
