/*
 * computeIfAbsent factories by kind: 20 a new delivery group and 21 a new pick-up group for the
 * key (LiveWindowController's grouping); 23 and 26 a new DeviceTabState for a device-tab controller or
 * item, and 22, 24 and 25 a ViewTreeSnapshot of a tab row's view taken before DeviceTabSync
 * rebinds it; 9 a new map of the futures
 * seen for a work-manager session (WorkManagerHooker) and 27 a ViewCallback of an ECG result view
 * before it is changed (EcgResultsHook).
 */
package unnamed;

import java.util.function.Function;

public final class FieldKeyFunction implements Function {
    public final byte kind;

    public FieldKeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object key) {
        switch (kind) {
            case 9:
                return new java.util.HashMap<Object, Boolean>();
            case 27:
                return new ViewCallback((android.view.View) key);
            case 20:
                return new DeliveryGroup((String) key);
            case 22:
            case 24:
            case 25:
                return new ViewTreeSnapshot((android.view.View) key);
            case 23:
            case 26:
                return new DeviceTabState();
            default:
                return new PickupGroup((String) key);
        }
    }
}
