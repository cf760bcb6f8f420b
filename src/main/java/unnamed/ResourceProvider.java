/*
 * The owner of a CloseableChannel (a node that hands out resources to its content).
 */
package unnamed;

public interface ResourceProvider {
}
