/*
 * smart services' fluid-cloud cards reach Huawei Health through the module's start: a card
 * that smart services pushes goes out as a live event while live windows are on, and Health's
 * refresh is answered, each time, with a snapshot that keeps the pushed cards.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify;
import com.oplus.pantanal.ums.cardservice.valueobject.strategy.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.BroadcastEventReceiver;

@RunWith(RobolectricTestRunner.class)
public class FluidCloudCardTest {
    static final String EVENT = "io.github.exampledev.watchlink.live.EVENT_V2";

    /** Smart services pushes one card's data, as its card strategy does. */
    static void push(ModuleStart.Host host, String widget, String json) {
        host.framework.call(g.class, "a", new g(), new CardIdentify(1, widget), json.getBytes(StandardCharsets.UTF_8), null);
    }

    /** The first live event sent to Health within a second, or null. */
    static Intent awaitEvent() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            try {
                for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                    if (EVENT.equals(sent.getAction())) {
                        return sent;
                    }
                }
            } catch (java.util.ConcurrentModificationException e) {
                // The module's executor sent a broadcast meanwhile: look again.
            }
            Thread.sleep(20);
        }
        return null;
    }

    static final String DELIVERY = "{\"serviceId\":1001,\"serviceInstanceId\":\"order-1\",\"packageName\":\"com.sankuai.meituan\","
            + "\"fluidTitle\":\"骑手正在配送\",\"fluidContent\":\"预计12:30送达\"}";

    @Test
    public void aPushedDeliveryCardIsForwardedToHealth() throws Exception {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.SMART_SERVICES, WatchLinkModule.SMART_SERVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("live_window_enabled", true).commit();
        push(host, "delivery", DELIVERY);
        Intent event = awaitEvent();
        assertEquals(WatchLinkModule.HEALTH, event.getPackage());
        assertEquals("ums:1001:order-1", event.getStringExtra("stableKey"));
        assertEquals("com.sankuai.meituan", event.getStringExtra("pkg"));
        assertEquals("DELIVERY", event.getStringExtra("eventType"));
        assertEquals("骑手正在配送", event.getStringExtra("title"));
        assertEquals(0, event.getIntExtra("operation", -1));
    }

    @Test
    public void cardsStayInSmartServicesWhileLiveWindowsAreOff() throws Exception {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.SMART_SERVICES, WatchLinkModule.SMART_SERVICES);
        push(host, "delivery", DELIVERY);
        assertNull(awaitEvent());
    }

    @Test
    public void healthsRefreshIsAnsweredWithTwoTrackedCards() throws Exception {
        ModuleStart.Host host = ModuleStart.load(WatchLinkModule.SMART_SERVICES, WatchLinkModule.SMART_SERVICES);
        host.framework.modulePreferences(WatchLinkModule.PREFS_GROUP).edit().putBoolean("live_window_enabled", true).commit();
        push(host, "delivery", DELIVERY);
        push(host, "taxi", DELIVERY.replace("1001", "1002").replace("order-1", "ride-2"));
        android.content.BroadcastReceiver answer = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
                .stream().map(r -> r.broadcastReceiver).filter(r -> r instanceof BroadcastEventReceiver).findFirst().get();
        for (String token : List.of("s1", "s2")) {
            List<String> kept = NotificationDaemonTest.refresh(answer, token).getStringArrayListExtra("retained");
            assertTrue(kept.toString(), kept.containsAll(List.of("ums:1001:order-1", "ums:1002:ride-2")));
        }
    }
}
