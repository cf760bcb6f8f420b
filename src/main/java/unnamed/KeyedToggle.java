/*
 * A settings switch that saves through a two-argument handler (the purification cards'): kind 0
 * saves each key it holds (one key, or every key of a list) with the switch's new value, one call
 * per key; kind 1 saves its key list in one call (the background group, switched together).
 * Kind 8 is a host switch of the device page (CardListContent: mydevices_pin,
 * mydevices_pull_refresh), saved with its one key.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyedToggle implements Function1 {
    public final Function2 handler;
    public final Object keys;
    public final byte kind;

    public KeyedToggle(Function2 handler, Object keys, byte kind) {
        this.handler = handler;
        this.keys = keys;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object checked) {
        if (kind == 0 && keys instanceof List) {
            for (Object key : (List) keys) {
                handler.invoke(key, checked);
            }
        } else {
            handler.invoke(keys, checked);
        }
        return Unit.INSTANCE;
    }
}
