/*
 * A value computed on first read by its initializer and kept from then on (the toolkit's lazy
 * holder). value stays null until getValue runs the initializer; the initializer is dropped once
 * it has run.
 */
package unnamed;

public class LazyValue {
    public ValueProvider initializer;
    public Object value;
    /** True once the initializer has run, so that a null result is kept too. */
    public boolean initialized;
    /** Makes a further result from the value once it is present (ActionDispatcher3 mode 24). */
    public ValueFactory factory;

    public LazyValue(ValueProvider initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        if (!initialized) {
            value = initializer.value();
            initialized = true;
            initializer = null;
        }
        return value;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
