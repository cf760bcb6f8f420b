/*
 * Maps any input (a view) to a new TouchState built from the stored touch slop.
 */
package unnamed;

import java.util.function.Function;

public final class IntParamViewMapper implements Function {
    public final int value;

    public IntParamViewMapper(int value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object view) {
        // The argument is ignored, and each call builds a fresh view with the same value.
        return new TouchState(value);
    }
}
