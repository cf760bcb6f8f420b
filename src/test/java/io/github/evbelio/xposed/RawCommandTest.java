/*
 * In Huawei Health, with raw command debugging switched on by the app (ENABLE_RAW_DEBUG),
 * a developer's SEND_RAW_COMMAND broadcast reaches the watch as one device command; before that
 * it is ignored.
 */
package io.github.evbelio.xposed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.SystemClock;

import com.huawei.datatype.DeviceCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import unnamed.ControlCommandReceiver;
import unnamed.RawCommandReceiver;

@RunWith(RobolectricTestRunner.class)
public class RawCommandTest {
    private static final String CONTROL = "io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1";

    private static Intent raw() {
        return new Intent(RawCommandReceiver.ACTION).putExtra("service", 1).putExtra("command", 8).putExtra("payload", "0a0B");
    }

    @Test
    public void aRawCommandReachesTheWatchOnlyWhileDebuggingIsOn() throws Exception {
        HealthHost health = new HealthHost().load();
        RawCommandReceiver raw = health.receiver(RawCommandReceiver.class, RawCommandReceiver.ACTION);
        health.deliver(raw, raw(), 2000, "com.android.shell", false);
        health.idle();
        assertTrue(health.manager.sent.isEmpty());

        Intent enable = new Intent(CONTROL).setPackage(WatchLinkModule.HEALTH).addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY)
                .putExtra("command", "ENABLE_RAW_DEBUG").putExtra("request", UUID.randomUUID().toString())
                .putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime());
        BroadcastReceiver.PendingResult answer = health.deliver(health.receiver(ControlCommandReceiver.class, CONTROL), enable,
                health.appUid, unnamed.DiagnosticsResponder.APP_PACKAGE, true);
        health.idle();
        assertEquals(1, answer.getResultCode());

        health.deliver(raw, raw(), 2000, "com.android.shell", false);
        health.idle();
        DeviceCommand sent = health.manager.sent.get(0);
        assertEquals(1, sent.getServiceID());
        assertEquals(8, sent.getCommandID());
        assertArrayEquals(new byte[] {0x0a, 0x0b}, sent.getDataContent());
        assertEquals(HealthHost.WATCH_MAC, sent.getmIdentify());
    }
}
