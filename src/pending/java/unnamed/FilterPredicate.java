/*
 * Predicate whose test is chosen by kind, over the value it was built with. Kind 6 saves the Wi-Fi
 * ack tracker's pending device keys (a Set of strings) in its WifiSyncManager's prefs under
 * wifi_unanswered_devices_v1 and answers whether the write was committed. Kind 8 matches a host
 * method by the method part of a "class#method" config entry (owner: the split entry). Kind 9
 * matches the field of the health app's device fragment that holds the tab's adapter controller
 * (owner: the DeviceTabSync). The other kinds (2, 3, 5, 7) belong to their callers' areas and are
 * added with them.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final Object owner;
    public final byte kind;

    public FilterPredicate(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 6:
                return ((WifiSyncManager) owner).prefs.edit().putStringSet("wifi_unanswered_devices_v1", (Set) value).commit();
            case 8:
                return ((Method) value).getName().equals(((String[]) owner)[1]);
            case 9:
                return ((Field) value).getType() == ((DeviceTabSync) owner).adapterClass;
            default:
                throw new IllegalStateException("FilterPredicate kind " + kind + " is not joined");
        }
    }
}
