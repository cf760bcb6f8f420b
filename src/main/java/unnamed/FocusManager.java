/*
 * Moves input focus; FocusController is the one implementation.
 */
package unnamed;

public interface FocusManager {
}
