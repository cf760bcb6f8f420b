/*
 * Toolkit stand-in: the snapshot of changes recorded for one node in an invalidation batch.
 */
package unnamed;

public class NodeSnapshot {
}
