/*
 * a game's revive countdown card in smart services goes to Huawei Health as a game-flashback
 * live event (with the seconds left) through the module's start, under the game flashback switch;
 * Huawei Health alerts the watch when the countdown reaches the lead.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import unnamed.LiveWindowPayload;
import unnamed.WatchLinkReceiver;
import unnamed.WatchLinkUtils2;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameFlashbackTest {
    static final String REVIVE = "{\"serviceId\":2002,\"serviceInstanceId\":\"g1\",\"packageName\":\"com.tencent.tmgp.sgame\","
            + "\"fluidTitle\":\"王者荣耀\",\"fluidContent\":\"12秒后复活\"}";

    @Test
    public void aReviveCountdownCardIsForwardedAsGameFlashback() throws Exception {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.SMART_SERVICES, WatchLinkModule.SMART_SERVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("game_flashback_enabled", true).commit();
        FluidCloudCardTest.push(host, "game", REVIVE);
        Intent event = FluidCloudCardTest.awaitEvent();
        assertEquals(WatchLinkModule.HEALTH, event.getPackage());
        assertEquals("game-fb:ums:2002:g1", event.getStringExtra("stableKey"));
        assertEquals("GAME_FLASHBACK", event.getStringExtra("businessKind"));
        assertEquals("12秒后复活", event.getStringExtra("capsuleContent"));
    }

    @Test
    public void liveWindowsAloneDoNotForwardGameCountdowns() throws Exception {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.SMART_SERVICES, WatchLinkModule.SMART_SERVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("live_window_enabled", true).commit();
        FluidCloudCardTest.push(host, "game", REVIVE);
        assertNull(FluidCloudCardTest.awaitEvent());
    }

    @Test
    public void atTheLeadHuaweiHealthAlertsTheWatch() throws Exception {
        HealthHost health = new HealthHost().load("game_flashback_enabled");
        health.host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putInt("game_flashback_lead_sec", 0).commit();
        health.deliver(health.receiver(WatchLinkReceiver.class, "io.github.exampledev.watchlink.live.EVENT_V2"),
                WatchLinkUtils2.buildLiveEventIntent(new LiveWindowPayload("UMS", "game-fb:ums:2002:g1", "com.tencent.tmgp.sgame",
                        "王者荣耀", "1秒后复活", "王者荣耀", "1秒后复活", "GAME_FLASHBACK", -1, 0)),
                HealthHost.SMART_SERVICES_UID, WatchLinkModule.SMART_SERVICES, false);
        // The countdown card goes out at once; at its end (lead 0) the revive alert is a card of its own.
        NotificationDaemonTest.await(() -> shadowOf(health.app).getAllStartedServices().stream()
                .anyMatch(push -> String.valueOf(push.getStringExtra("LIVE_NOTIFICATION_PUSH_JSON_STRING")).contains("已复活")));
    }
}
