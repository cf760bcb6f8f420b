/*
 * Boolean value in a prioritized ordering, with shared TRUE and FALSE instances; its text form
 * comes from ValueWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public final class BooleanConstant implements Prioritized {
    public final boolean value;
    public static final BooleanConstant FALSE;
    public static final BooleanConstant TRUE;

    static {
        TRUE = new BooleanConstant(true);
        FALSE = new BooleanConstant(false);
    }

    public BooleanConstant(boolean value) {
        this.value = value;
    }

    @Override
    public final int getPriority() {
        // Every instance reports 31, so comparisons between two of them fall through to the value.
        return 31;
    }

    @Override
    public final int compareTo(Object arg) {
        Prioritized other = (Prioritized)arg;
        // Lower priority sorts first. On a tie the other object is cast to BooleanConstant, so
        // another Prioritized type with priority 31 throws ClassCastException. Otherwise false
        // sorts before true.
        int result = Integer.compare(this.getPriority(), other.getPriority());
        if (result != 0) {
            return result;
        } else {
            boolean otherValue = ((BooleanConstant)other).value;
            return Boolean.compare(value, otherValue);
        }
    }

    @Override
    public final boolean equals(Object arg) {
        boolean result;
        if (arg instanceof BooleanConstant && value == ((BooleanConstant)arg).value) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        int result;
        // Agrees with equals: 1 for true and 0 for false.
        if (value) {
            result = 1;
        } else {
            result = 0;
        }

        return result;
    }

    @Override
    public final String toString() {
        StringWriter writer = new StringWriter();

        try {
            new ValueWriter(writer).write(this);
        } catch (IOException e) {
            // An IOException from the writer becomes an AssertionError rather than a checked
            // exception.
            throw new AssertionError("Unexpected IOException");
        }

        return writer.toString();
    }
}
