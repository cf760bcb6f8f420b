/*
 * A state that can be read (the runtime's State).
 */
package unnamed;

public interface AnimatedFloat {
    Object getValue();
}
