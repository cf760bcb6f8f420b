/*
 * A filter that collects by kind. Kind 1 (LiveWindowController, over the staged PendingRequest
 * values of its pending store): a card of the given package is taken out and its close
 * (operation 2) added to the list. Kind 2 (DeviceTabSync, over the tab keys): the item class (key)
 * is the scanned menu class (sink, the config) of the key without its "tab_" prefix.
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
            case 2:
                return key.equals(((java.util.Map<?, ?>) sink).get("DeviceMenu:" + ((String) value).substring(4)));
            default:
                throw new IllegalStateException("CardCollector kind " + kind + " is not joined");
        }
    }
}
