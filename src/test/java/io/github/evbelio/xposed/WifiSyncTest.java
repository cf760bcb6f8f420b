/*
 * In Huawei Health, the app's one-network sync (SYNC_ONE_V1) goes to the connected watch as
 * the Wi-Fi device command (service 1, command 47) and is answered with its status; a newly joined
 * network and the app's SYNC_CURRENT_WIFI ask the wireless settings app, whose answer goes on to
 * the watch.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.huawei.datatype.DeviceCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;

import org.robolectric.shadows.ShadowNetwork;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.ControlCommandReceiver;

@RunWith(RobolectricTestRunner.class)
public class WifiSyncTest {
    private static final String SYNC_ONE = "io.github.exampledev.watchlink.wifi.SYNC_ONE_V1";

    @Test
    public void aNetworkGoesToTheWatch() throws Exception {
        HealthHost health = new HealthHost().load();
        String request = UUID.randomUUID().toString();
        Intent one = new Intent(SYNC_ONE).setPackage(WatchLinkModule.HEALTH).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("request", request).putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime())
                .putExtra("ssid", "HomeNet").putExtra("password", "secret123").putExtra("encodeType", 1)
                .putExtra("capabilities", "[WPA2-PSK-CCMP][ESS]").putExtra("hidden", false).putExtra("force", false);
        BroadcastReceiver.PendingResult answer = health.deliver(health.receiver(ControlCommandReceiver.class, SYNC_ONE), one,
                health.appUid, unnamed.DiagnosticsResponder.APP_PACKAGE, true);
        health.host.module.healthReceiver.wifiSync.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);

        Bundle reply = answer.getResultExtras(false);
        assertEquals(request, reply.getString("request"));
        assertEquals("SENT_NO_ACK_HOOK", reply.getString("status"));
        DeviceCommand sent = health.manager.sent.get(0);
        assertEquals(1, sent.getServiceID());
        assertEquals(47, sent.getCommandID());
        assertEquals(HealthHost.WATCH_MAC, sent.getmIdentify());
        assertTrue(new String(sent.getDataContent(), StandardCharsets.UTF_8).contains("HomeNet"));
    }

    @Test
    public void aNewlyJoinedNetworkAsksTheWirelessSettingsForItsCredentials() throws Exception {
        HealthHost health = new HealthHost();
        PackageInfo wireless = new PackageInfo();
        wireless.packageName = WatchLinkModule.WIRELESS_SETTINGS;
        shadowOf(health.app.getPackageManager()).installPackage(wireless);
        health.load("wifi_auto_sync_enabled");
        ConnectivityManager connectivity = health.app.getSystemService(ConnectivityManager.class);
        Network joined = ShadowNetwork.newInstance(7);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(joined);
        }
        // The sync waits for the new network to settle, then queries the wireless settings app.
        Intent query = awaitQuery(health, null);
        assertEquals(WatchLinkModule.WIRELESS_SETTINGS, query.getPackage());
        // Its answer (WifiQueryHook.reply) reaches Health and the network goes to the watch.
        answer(health, query, "HomeNet");
        assertTrue(new String(health.manager.sent.get(0).getDataContent(), StandardCharsets.UTF_8).contains("HomeNet"));

        // The app's "sync the current Wi-Fi" asks again and pushes that answer too.
        Intent command = new Intent("io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1").setPackage(WatchLinkModule.HEALTH)
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY).putExtra("command", "SYNC_CURRENT_WIFI")
                .putExtra("request", UUID.randomUUID().toString()).putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime());
        health.deliver(health.receiver(ControlCommandReceiver.class, command.getAction()), command, health.appUid,
                unnamed.DiagnosticsResponder.APP_PACKAGE, true);
        answer(health, awaitQuery(health, query), "Office");
        assertTrue(new String(health.manager.sent.get(1).getDataContent(), StandardCharsets.UTF_8).contains("Office"));
    }

    /** The last query sent to the wireless settings app other than previous, waited for. */
    private static Intent awaitQuery(HealthHost health, Intent previous) throws Exception {
        Intent query = null;
        for (int i = 0; i < 500 && query == null; i++) {
            Intent last = health.sent(unnamed.WatchLinkIntents.QUERY_ACTION);
            query = last == null || last == previous ? null : last;
            Thread.sleep(20);
        }
        return query;
    }

    /** The wireless settings app's answer with the network, as delivered to Health. */
    private static void answer(HealthHost health, Intent query, String ssid) {
        unnamed.WifiQueryHook.reply(health.app, query.getStringExtra("request"), "OK",
                new unnamed.WifiNetwork(1, 0L, ssid, "secret123", "[WPA2-PSK-CCMP][ESS]", false));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withAutoSyncOffANewlyJoinedNetworkSendsNoQuery() throws Exception {
        HealthHost health = new HealthHost();
        PackageInfo wireless = new PackageInfo();
        wireless.packageName = WatchLinkModule.WIRELESS_SETTINGS;
        shadowOf(health.app.getPackageManager()).installPackage(wireless);
        health.load();
        ConnectivityManager connectivity = health.app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        // Past the settle delay on the sync's own executor: the query would have gone by then.
        health.host.module.healthReceiver.wifiSync.executor.schedule(() -> { },
                unnamed.WifiNetworkCallback.SETTLE_MS + 500, TimeUnit.MILLISECONDS).get(10, TimeUnit.SECONDS);
        assertNull(health.sent(unnamed.WatchLinkIntents.QUERY_ACTION));
        // An answer to no query of Health's goes nowhere.
        answer(health, new Intent().putExtra("request", "req-x"), "HomeNet");
        assertTrue(health.manager.sent.isEmpty());
    }
}
