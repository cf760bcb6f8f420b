/*
 * computeIfAbsent factories by kind: 20 a new delivery group and 21 a new pick-up group for the
 * key (LiveWindowController's grouping). (Area 10's kinds join here when their files come in.)
 */
package unnamed;

import java.util.function.Function;

public final class FieldKeyFunction implements Function<Object, Object> {
    public final byte kind;

    public FieldKeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object key) {
        switch (kind) {
            case 20:
                return new DeliveryGroup((String) key);
            default:
                return new PickupGroup((String) key);
        }
    }
}
