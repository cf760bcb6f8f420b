/*
 * Toolkit stand-in: makes a lazy value's result from its input.
 */
package unnamed;

public interface ValueFactory {
    Object create(LazyValue holder, Object input);
}
