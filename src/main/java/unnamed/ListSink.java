/*
 * A consumer that adds each value to a list (kind 0), e.g. to copy a method's instructions.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListSink implements Consumer {
    public final List list;
    public final byte kind;

    public ListSink(List list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        list.add(value);
    }
}
