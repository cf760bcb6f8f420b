/*
 * A modifier element that measures and places the content it wraps (the toolkit's
 * LayoutModifier); as an element of a chain it stands for itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface MeasuringModifier extends ComposeModifier {
    MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints);

    @Override
    default boolean all(Function1 predicate) {
        return (Boolean) predicate.invoke(this);
    }

    @Override
    default Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}
