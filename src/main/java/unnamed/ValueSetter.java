/*
 * Observable state that callers read and write (the runtime's MutableState under the project's
 * name); ParcelableMutableState is one, and so are the project's snapshot states, which take the
 * destructuring pair (value, setter) from here.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ValueSetter extends MutableState, AnimatedFloat {

    @Override
    Object getValue();

    @Override
    void setValue(Object value);

    @Override
    default Object component1() {
        return getValue();
    }

    @Override
    default Function1 component2() {
        return value -> {
            setValue(value);
            return Unit.INSTANCE;
        };
    }
}
