/*
 * Supplies the hook's cached WatchCardInfo on each get call, or null when no device is
 * cached or the cached one reports invalid.
 */
package unnamed;

import java.util.function.Supplier;

public final class PendingPageSupplier implements Supplier {
    public final MyDevicesCardHook state;


    public PendingPageSupplier(final MyDevicesCardHook hook) {
        super();
        this.state = hook;
    }

    @Override
    public final Object get() {
        WatchCardInfo deviceInfo = this.state.cachedDevice;
        return deviceInfo != null && deviceInfo.isValid() ? deviceInfo : null;
    }
}
