/*
 * A click (or other no-argument) callback over two captured values, the work chosen by kind.
 * Kind 26: a navigation row hands its page to the navigator (first: Function1, second: the
 * AppSection). Kind 24: a shape option of the watch image editor is chosen (first: the
 * DialShape, second: the shape state). The other kinds its callers name (9, 15, 23) are not
 * written yet.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickHandler2 implements ValueProvider {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ClickHandler2(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object value() {
        if (kind == 26) {
            ((Function1) first).invoke(second);
            return Unit.INSTANCE;
        }
        if (kind == 24) {
            ((ValueSetter) second).setValue(first);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("ClickHandler2 kind " + kind + " is not written yet");
    }
}
