/*
 * Wraps a double as a Prioritized value with a fixed priority of 17. It orders first by priority
 * across types, then numerically, and prints through ValueWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public final class DoubleValue implements Prioritized {
    public final double value;

    public DoubleValue(double value) {
        this.value = value;
    }

    @Override
    public final int getPriority() {
        return 17;
    }

    @Override
    public final int compareTo(Object other) {
        Prioritized prioritizedValue = (Prioritized) other;
        int comparison = Integer.compare(17, prioritizedValue.getPriority());
        if (comparison != 0) {
            return comparison;
        } else {
            double otherValue = ((DoubleValue) prioritizedValue).value;
            return Double.compare(this.value, otherValue);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Compares raw bit patterns, so 0.0 and -0.0 are unequal; hashCode uses the same bits and
        // stays consistent with equals.
        return other instanceof DoubleValue && Double.doubleToRawLongBits(this.value) == Double.doubleToRawLongBits(((DoubleValue) other).value);
    }

    @Override
    public final int hashCode() {
        long bits = Double.doubleToRawLongBits(this.value);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public final String toString() {
        StringWriter out = new StringWriter();
        try {
            new ValueWriter(out).write(this);
        } catch (IOException ex) {
            // A StringWriter performs no I/O, so this path is treated as impossible.
            throw new AssertionError("Unexpected IOException");
        }
        return out.toString();
    }
}
