/*
 * A state that can be read, such as whether a font has loaded.
 */
package unnamed;

public interface ReadableState {
    Object getValue();
}
