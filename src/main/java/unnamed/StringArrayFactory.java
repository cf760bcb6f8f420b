/*
 * Creates a String array of the requested size; every variant does exactly the same.
 */
package unnamed;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    public final byte variant;

    public StringArrayFactory(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(int size) {
        // Every variant, unknown values included, returns a String array; a negative size throws
        // NegativeArraySizeException.
        switch (variant) {
            case 0:
                return new String[size];
            case 1:
                return new String[size];
            case 2:
                return new String[size];
            case 3:
                return new String[size];
            case 4:
                return new String[size];
            case 5:
                return new String[size];
            default:
                return new String[size];
        }
    }
}
