/*
 * Listens for the phone joining a Wi-Fi network and asks its WifiSyncManager for an automatic
 * sync: the manager then queries the wireless settings app for the current credentials.
 * The sync waits SETTLE_MS so that the new network is the current one when it is read.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public static final long SETTLE_MS = 5000L;
    public final WifiSyncManager owner;

    public WifiNetworkCallback(WifiSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        owner.scheduleSync(SETTLE_MS, "NETWORK_AVAILABLE", false);
    }
}
