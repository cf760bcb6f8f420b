/*
 * Writes the text form of the prioritized values (BooleanConstant, CharValue, DoubleValue) to a
 * Writer: true/false, the character itself, the number as Double.toString gives it.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public final class ValueWriter {
    public final Writer out;

    public ValueWriter(Writer out) {
        this.out = out;
    }

    public void write(Prioritized value) throws IOException {
        if (value instanceof BooleanConstant) {
            out.write(((BooleanConstant) value).value ? "true" : "false");
        } else if (value instanceof CharValue) {
            out.write(((CharValue) value).value);
        } else if (value instanceof DoubleValue) {
            out.write(Double.toString(((DoubleValue) value).value));
        } else {
            throw new IllegalArgumentException("Unknown value " + value.getClass().getName());
        }
    }
}
