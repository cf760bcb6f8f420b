/*
 * A filter that collects by kind. Kind 1 (LiveWindowController, over the staged PendingRequest
 * values of its pending store): a card of the given package is taken out and its close
 * (operation 2) added to the list. Kind 2 belongs to DeviceTabSync's area and is added with it.
 */
package unnamed;

import java.util.List;
import java.util.function.Predicate;

public final class CardCollector implements Predicate<Object> {
    public final String key;
    public final Object sink;
    public final byte kind;

    public CardCollector(String key, Object sink, byte kind) {
        this.key = key;
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 1:
                PendingRequest entry = (PendingRequest) value;
                if (!key.equals(entry.prev.packageName)) {
                    return false;
                }
                ((List<Object>) sink).add(entry.prev.withOperation(2));
                return true;
            default:
                throw new IllegalStateException("CardCollector kind " + kind + " is not joined");
        }
    }
}
