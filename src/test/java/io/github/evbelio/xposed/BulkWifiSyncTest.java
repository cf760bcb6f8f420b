/*
 * In the app, the bulk Wi-Fi page's controller, with the sender the page gives it (PageActions
 * WIFI_BATCH, BatchSyncRunner), sends the two picked networks one by one as ordered SYNC_ONE_V1
 * broadcasts to Huawei Health and records each reply's status; the test plays the health app's
 * receiver (the test hands the controller two networks; SettingsPagesTest reads the page's). A
 * push left without the watch's answer stops the batch.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.BulkSyncState;
import unnamed.BulkWifiSyncController;
import unnamed.ConfigStore;
import unnamed.PageActions;
import unnamed.ToggleState;
import unnamed.WifiNetwork;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderedBroadcastShadow.class)
public class BulkWifiSyncTest {
    private static final String SYNC_ONE = "io.github.exampledev.watchlink.wifi.SYNC_ONE_V1";

    private final List<Intent> received = new ArrayList<>();
    private final WifiNetwork home = new WifiNetwork(1, 0L, "HomeNet", "secret123", "[WPA2-PSK-CCMP][ESS]", false);
    private final WifiNetwork office = new WifiNetwork(1, 0L, "Office", "hunter22", "[WPA2-PSK-CCMP][ESS]", true);

    /** Plays Huawei Health's receiver, answering each push with the next status; syncs both networks from the page. */
    private BulkWifiSyncController sync(String... answers) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.INSTANCE.setInitialized(false);
        ConfigStore.INSTANCE.init(app);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle reply = new Bundle();
                reply.putString("request", intent.getStringExtra("request"));
                reply.putString("status", answers[received.size()]);
                reply.putInt("ackCode", 0);
                received.add(intent);
                setResult(1, null, reply);
            }
        }, new IntentFilter(SYNC_ONE), Context.RECEIVER_EXPORTED);
        BulkWifiSyncController page = new BulkWifiSyncController(() -> List.of(home, office),
                new PageActions(null, null, PageActions.WIFI_BATCH));
        page.read();
        page.setAllChecked(true);
        page.sync();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return page;
    }

    @Test
    public void twoPickedNetworksAreSentOneByOne() {
        BulkWifiSyncController page = sync("ACK_OK", "SKIPPED_DUP");

        assertEquals(2, received.size());
        Intent first = received.get(0);
        assertEquals("com.huawei.health", first.getPackage());
        assertEquals("HomeNet", first.getStringExtra("ssid"));
        assertEquals("secret123", first.getStringExtra("password"));
        assertEquals(1, first.getIntExtra("encodeType", -1));
        assertEquals("[WPA2-PSK-CCMP][ESS]", first.getStringExtra("capabilities"));
        assertFalse(first.getBooleanExtra("force", true));
        assertEquals("Office", received.get(1).getStringExtra("ssid"));
        assertEquals(true, received.get(1).getBooleanExtra("hidden", false));

        BulkSyncState state = page.toBulkState();
        assertEquals("ACK_OK", ((ToggleState) state.items.get(0)).result);
        assertEquals("SKIPPED_DUP", ((ToggleState) state.items.get(1)).result);
        assertFalse(state.busy);
        assertEquals("\u5df2\u5b8c\u6210 2 / 2\uff08\u6210\u529f\u6216\u5df2\u540c\u6b65 2 \u4e2a\uff09\u3002", state.message);
    }

    @Test
    public void anUnansweredPushStopsTheBatch() {
        BulkWifiSyncController page = sync("ACK_TIMEOUT", "ACK_OK");

        assertEquals(1, received.size());
        BulkSyncState state = page.toBulkState();
        assertEquals("ACK_TIMEOUT", ((ToggleState) state.items.get(0)).result);
        assertEquals(null, ((ToggleState) state.items.get(1)).result);
        assertFalse(state.busy);
        assertEquals("\u4e0a\u4e00\u9879\u5c1a\u65e0\u56de\u6267\uff0c\u6279\u91cf\u540c\u6b65\u5df2\u6682\u505c\u3002\u6536\u5230\u56de\u6267\u6216\u624b\u8868\u91cd\u65b0\u8fde\u63a5\u540e\u53ef\u91cd\u8bd5\u3002", state.message);
    }
}
