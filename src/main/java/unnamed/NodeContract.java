/*
 * Marks a modifier node that takes part in event dispatch.
 */
package unnamed;

public interface NodeContract {
}
