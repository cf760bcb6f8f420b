/*
 * In Huawei Health, the watch's battery as the health app
 * broadcasts it goes into the status cache, and Device Space's pull is answered with SYNC_V1,
 * which names the watch and, when the pull asks for it, carries the watch's picture; a change of
 * the watch's connection reaches Device Space without a pull.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import unnamed.HookBuilder;
import unnamed.WatchIdentity;
import unnamed.WatchLinkReceiver;

@RunWith(RobolectricTestRunner.class)
public class WatchStatusFeedTest {
    private static final String PULL = "io.github.exampledev.watchlink.mydevices.PULL_V1";
    private static final String SYNC = "io.github.exampledev.watchlink.mydevices.SYNC_V1";

    private static Intent pull() {
        return new Intent(PULL).setPackage(WatchLinkModule.HEALTH).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
    }

    @Test
    public void deviceSpacePullsTheWatchBattery() throws Exception {
        HealthHost health = new HealthHost().load("mydevices_card_enabled");
        health.broadcast(new Intent("com.huawei.bone.action.BATTERY_LEVEL")
                .putExtra("BATTERY_LEVEL", 64).putExtra("DEVICE_MAC", HealthHost.WATCH_MAC));

        health.deliver(health.receiver(WatchLinkReceiver.class, PULL), pull(), HealthHost.MY_DEVICES_UID,
                WatchLinkModule.MY_DEVICES, false);
        health.idle();
        Intent card = health.sent(SYNC);
        assertEquals(WatchLinkModule.MY_DEVICES, card.getPackage());
        assertTrue(card.getBooleanExtra("ready", false));
        assertEquals("CONNECTED", card.getStringExtra("status"));
        assertEquals(64, card.getIntExtra("battery", -1));
        assertTrue(card.getBooleanExtra("force", false));
        assertEquals("watchlink_watch_" + WatchIdentity.EMPTY.derive(HealthHost.WATCH_MAC).token, card.getStringExtra("deviceId"));
        assertEquals("HUAWEI WATCH 5", card.getStringExtra("name"));
        assertNull(card.getByteArrayExtra("image"));

        // The watch drops: Device Space hears it at once, not at its next pull.
        health.watch.connected = false;
        health.broadcast(new Intent("com.huawei.bone.action.CONNECTION_STATE_CHANGED"));
        assertEquals("WATCH_DISCONNECTED", health.sent(SYNC).getStringExtra("status"));
        health.watch.connected = true;

        // The watch card's picture, as the app stores it (its hash in the settings, the file
        // among the module's remote files), goes with a pull that asks for the image.
        byte[] picture = picture();
        String hash = HookBuilder.sha256Hex(picture);
        health.host.framework.remoteFiles = Files.createTempDirectory("remote").toFile();
        Files.write(new File(health.host.framework.remoteFiles, "watch_image_" + hash + ".webp").toPath(), picture);
        health.host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putString("watch_card_image_hash", hash).commit();
        health.deliver(health.receiver(WatchLinkReceiver.class, PULL), pull().putExtra("image", true), HealthHost.MY_DEVICES_UID,
                WatchLinkModule.MY_DEVICES, false);
        health.idle();
        assertArrayEquals(picture, health.sent(SYNC).getByteArrayExtra("image"));
    }

    /** A small real PNG, as the watch card's picture. */
    static byte[] picture() throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            image.setRGB(i % 16, i / 16, i * 40503);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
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
