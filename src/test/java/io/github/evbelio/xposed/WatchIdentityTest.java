/*
 * In Huawei Health, another process of the health app asks who the connected watch is
 * (WATCH_ID_V1 with a reply binder) and gets the watch's identity token back; none without a
 * connected watch. OPPO Health's device tab gets the watch card (DEVICE_V1) the same way, with
 * the charging state that the push manager reports for it, also for the watch that dropped, as
 * disconnected.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.WatchIdentity;
import unnamed.WatchLinkReceiver;

@RunWith(RobolectricTestRunner.class)
public class WatchIdentityTest {
    private static final String WATCH_ID = "io.github.exampledev.watchlink.healthsync.WATCH_ID_V1";

    /** The asking side's reply binder: keeps each answer's nonce and token. */
    private static final class Reply extends Binder {
        final List<String[]> answers = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            answers.add(new String[] {data.readString(), data.readString()});
            return true;
        }
    }

    /** The asking side's reply binder for the watch card: keeps each answer's nonce and card. */
    private static final class CardReply extends Binder {
        final List<Bundle> cards = new ArrayList<>();
        String nonce;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            nonce = data.readString();
            cards.add(data.readBundle(getClass().getClassLoader()));
            return true;
        }
    }

    private static String ask(HealthHost health, Reply reply) throws Exception {
        String nonce = UUID.randomUUID().toString();
        Bundle extras = new Bundle();
        extras.putBinder("reply", reply);
        health.deliver(health.receiver(WatchLinkReceiver.class, WATCH_ID),
                new Intent(WATCH_ID).setPackage(WatchLinkModule.HEALTH).putExtras(extras).putExtra("nonce", nonce),
                Process.myUid(), WatchLinkModule.HEALTH, false);
        health.idle();
        return nonce;
    }

    @Test
    public void theConnectedWatchIsNamedByItsToken() throws Exception {
        HealthHost health = new HealthHost().load();
        Reply reply = new Reply();
        String nonce = ask(health, reply);
        assertEquals(nonce, reply.answers.get(0)[0]);
        String token = reply.answers.get(0)[1];
        assertEquals(WatchIdentity.EMPTY.derive(HealthHost.WATCH_MAC).token, token);
        assertFalse(token.isEmpty() || token.contains(HealthHost.WATCH_MAC));
        // The same MAC in another case or with spaces names the same watch.
        assertEquals(token, WatchIdentity.EMPTY.derive(" " + HealthHost.WATCH_MAC.toLowerCase() + " ").token);

        health.watch.connected = false;
        ask(health, reply);
        assertEquals("", reply.answers.get(1)[1]);
    }

    /** OPPO Health's DEVICE_V1 ask, handed to the module; the cards it answered with. */
    private static List<Bundle> askCards(HealthHost health) throws Exception {
        String device = "io.github.exampledev.watchlink.healthsync.DEVICE_V1";
        CardReply reply = new CardReply();
        Bundle extras = new Bundle();
        extras.putBinder("reply", reply);
        String nonce = UUID.randomUUID().toString();
        health.deliver(health.receiver(WatchLinkReceiver.class, device),
                new Intent(device).setPackage(WatchLinkModule.HEALTH).putExtras(extras).putExtra("nonce", nonce),
                HealthHost.OPPO_HEALTH_UID, WatchLinkModule.OPPO_HEALTH, false);
        health.idle();
        if (!reply.cards.isEmpty()) {
            assertEquals(nonce, reply.nonce);
        }
        return reply.cards;
    }

    /** The one card that the ask got. */
    private static Bundle askCard(HealthHost health) throws Exception {
        List<Bundle> cards = askCards(health);
        assertEquals(1, cards.size());
        return cards.get(0);
    }

    @Test
    public void oppoHealthGetsTheWatchCard() throws Exception {
        HealthHost health = new HealthHost().chargeHookFound().load("health_sync_device");
        Intent battery = new Intent("com.huawei.bone.action.BATTERY_LEVEL").putExtra("DEVICE_MAC", HealthHost.WATCH_MAC);
        health.broadcast(battery.putExtra("BATTERY_LEVEL", 35));
        Bundle card = askCard(health);
        String token = WatchIdentity.EMPTY.derive(HealthHost.WATCH_MAC).token;
        assertEquals(token, card.getString("identity"));
        assertEquals("HUAWEI WATCH 5", card.getString("name"));
        assertTrue(card.getBoolean("connected"));
        assertEquals(35, card.getInt("battery"));
        assertFalse(card.getBoolean("charging", true));

        // The watch charges; a report for another watch changes nothing, and state 0 clears it.
        health.charge(HealthHost.WATCH_MAC, 1);
        assertTrue(askCard(health).getBoolean("charging"));
        health.charge("AA:BB:CC:DD:EE:02", 0);
        assertTrue(askCard(health).getBoolean("charging"));
        health.charge(HealthHost.WATCH_MAC, 0);
        assertFalse(askCard(health).getBoolean("charging", true));

        // The watch drops: the same watch is answered as disconnected, with the battery it had.
        health.watch.connected = false;
        health.broadcast(new Intent("com.huawei.bone.action.CONNECTION_STATE_CHANGED"));
        card = askCard(health);
        assertEquals(token, card.getString("identity"));
        assertFalse(card.getBoolean("connected", true));
        assertEquals(35, card.getInt("battery"));

        health.watch.connected = true;
        health.broadcast(new Intent("com.huawei.bone.action.CONNECTION_STATE_CHANGED"));
        health.broadcast(battery.putExtra("BATTERY_LEVEL", 40));
        card = askCard(health);
        assertTrue(card.getBoolean("connected"));
        assertEquals(40, card.getInt("battery"));
    }

    @Test
    public void theWatchCardIsNotGivenWithHealthSyncDeviceOff() throws Exception {
        assertTrue(askCards(new HealthHost().load()).isEmpty());
    }
}
