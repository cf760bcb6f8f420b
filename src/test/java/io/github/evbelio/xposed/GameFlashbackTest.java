/*
 * a game's revive countdown card in smart services goes to Huawei Health as a game-flashback
 * live event (with the seconds left) through the module's start, under the game flashback switch.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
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
}
