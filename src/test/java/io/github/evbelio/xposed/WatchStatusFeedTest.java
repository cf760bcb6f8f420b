/*
 * J38 (and the status side of J36) in Huawei Health: the watch's battery as the health app
 * broadcasts it goes into the status cache, and Device Space's pull is answered with SYNC_V1.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.WatchLinkReceiver;

@RunWith(RobolectricTestRunner.class)
public class WatchStatusFeedTest {
    private static final String PULL = "io.github.maimaiguanfan.watchlink.mydevices.PULL_V1";
    private static final String SYNC = "io.github.exampledev.watchlink.mydevices.SYNC_V1";

    private static Intent pull() {
        return new Intent(PULL).setPackage(WatchLinkModule.HEALTH).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
    }

    @Test
    public void deviceSpacePullsTheWatchBattery() throws Exception {
        HealthHost health = new HealthHost().load("mydevices_card_enabled");
        health.app.sendBroadcast(new Intent("com.huawei.bone.action.BATTERY_LEVEL")
                .putExtra("BATTERY_LEVEL", 64).putExtra("DEVICE_MAC", HealthHost.WATCH_MAC));
        shadowOf(Looper.getMainLooper()).idle();

        health.deliver(health.receiver(WatchLinkReceiver.class, PULL), pull(), HealthHost.MY_DEVICES_UID,
                WatchLinkModule.MY_DEVICES, false);
        health.idle();
        Intent card = health.sent(SYNC);
        assertEquals(WatchLinkModule.MY_DEVICES, card.getPackage());
        assertTrue(card.getBooleanExtra("ready", false));
        assertEquals("CONNECTED", card.getStringExtra("status"));
        assertEquals(64, card.getIntExtra("battery", -1));
        assertTrue(card.getBooleanExtra("force", false));
    }

    @Test
    public void aPullFromAnotherAppIsNotAnswered() throws Exception {
        HealthHost health = new HealthHost().load("mydevices_card_enabled");
        health.deliver(health.receiver(WatchLinkReceiver.class, PULL), pull(), HealthHost.CLOCK_UID,
                WatchLinkModule.MY_DEVICES, false);
        health.idle();
        assertNull(health.sent(SYNC));
    }
}
