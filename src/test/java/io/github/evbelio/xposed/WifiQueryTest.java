/*
 * the wireless settings app answers Huawei Health's "what Wi-Fi am I on" through the module's
 * start: the query reaches the hooked receiver and the reply carries the connected network.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.WatchLinkIntents;

@RunWith(RobolectricTestRunner.class)
public class WifiQueryTest {
    private static final int HEALTH_UID = 10123;

    private final Application app = RuntimeEnvironment.getApplication();
    private ModuleStart.Host host;

    /** Loads the module into wireless settings; the phone is on the saved network "Home". */
    private BroadcastReceiver start() {
        host = ModuleStart.load(WatchLinkModule.WIRELESS_SETTINGS, WatchLinkModule.WIRELESS_SETTINGS);
        shadowOf(app.getPackageManager()).setPackagesForUid(HEALTH_UID, WatchLinkModule.HEALTH);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"Home\"";
        config.preSharedKey = "\"secret123\"";
        int id = wifi.addNetwork(config);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(id);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDoesCallerHavePermissionForGetPrivilegedConfiguredNetworks(true);
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(WatchLinkIntents.QUERY_ACTION))
                .findFirst().orElseThrow().broadcastReceiver;
        return receiver;
    }

    /** Delivers Health's query to the receiver as the system would, from sender (uid, package). */
    private void query(BroadcastReceiver receiver, int uid, String pkg) throws Exception {
        Intent query = WatchLinkIntents.buildQueryIntent(System.currentTimeMillis(), SystemClock.elapsedRealtime(), "req-1", "TEST");
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, false, null, 0, 0, uid, pkg));
        host.framework.call(receiver.getClass().getDeclaredMethod("onReceive", Context.class, Intent.class), receiver, app, query);
    }

    private Intent awaitReply() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try {
                for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                    if (WatchLinkIntents.REPLY_ACTION.equals(sent.getAction())) {
                        return sent;
                    }
                }
            } catch (java.util.ConcurrentModificationException e) {
                // The module's thread sent a broadcast meanwhile: look again.
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void healthsQueryIsAnsweredWithTheConnectedNetwork() throws Exception {
        query(start(), HEALTH_UID, WatchLinkModule.HEALTH);
        Intent reply = awaitReply();
        assertEquals(WatchLinkModule.HEALTH, reply.getPackage());
        assertEquals("req-1", reply.getStringExtra("request"));
        assertEquals("OK", reply.getStringExtra("status"));
        assertEquals("Home", reply.getStringExtra("ssid"));
        assertEquals("secret123", reply.getStringExtra("password"));
        assertFalse(reply.getBooleanExtra("hidden", true));
    }

    @Test
    public void aQueryFromAnotherAppIsConsumedWithoutAnswer() throws Exception {
        query(start(), HEALTH_UID + 1, "com.example.other");
        assertNull(awaitReply());
    }
}
