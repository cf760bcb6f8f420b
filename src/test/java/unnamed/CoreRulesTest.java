package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The shared rules the jobs rest on: keys and hashes, failures, broadcast freshness and senders. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void keysAndHashSteps() {
        // Notification keys are SHA-256 hex of their parts.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtil.digest("abc"));
        assertEquals(HashUtil.digest("pkg\u0000order"), ObjectsUtil.digest("pkg\u0000order"));
        // A hash step is (hash + hash of the value) * factor, as a generated hashCode folds fields.
        assertEquals((31 * 7 + Long.hashCode(1L << 40)) * 31, GeneralUtils.combineLongHash(31 * 7, 31, 1L << 40));
        assertEquals((10 + 3) * 31, GeneralUtils.combineIntHash(3, 10, 31));
        assertEquals(31 * 31, HashUtil.combineHashNullable(null, 31, 31));
        // An enum stored as ordinal + 1: 7 is ordinal 6, and 0 (null) fails.
        assertEquals(6, HashUtil.ordinal(7));
        assertThrows(NullPointerException.class, () -> HashUtil.ordinal(0));
        assertTrue(ObjectsUtil.areEqual(null, null));
        assertFalse(ObjectsUtil.areEqual("a", null));
    }

    @Test
    public void failuresCarryTheirMessage() {
        IllegalArgumentException rejected = assertThrows(IllegalArgumentException.class,
                () -> ErrorReporter.report("Capacity must be a positive value."));
        assertEquals("Capacity must be a positive value.", rejected.getMessage());
        IllegalStateException code = assertThrows(IllegalStateException.class, () -> Logger3.report("SYNC_DISABLED"));
        assertEquals("SYNC_DISABLED", code.getMessage());
        assertThrows(IllegalStateException.class, () -> ErrorReporter.reportMismatch("SLEEP_VITALS_READBACK_MISMATCH"));
    }

    @Test
    public void broadcastFreshnessWindow() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        long now = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime();
        assertTrue(TimeWindows.isWithin(now - 9000L, elapsed - 9000L, 10000L));
        assertFalse(TimeWindows.isWithin(now - 11000L, elapsed, 10000L));
        // Missing extras read as at 0 and elapsed -1, never fresh; nor is a future elapsed time.
        assertFalse(TimeWindows.isWithin(0L, -1L, 10000L));
        assertFalse(TimeWindows.isWithin(now, elapsed + 5L, 10000L));
    }

    @Test
    public void senderMustBeTheAppItClaims() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, "com.huawei.health");
        assertTrue(WatchLinkUtils.isTrustedSender(app, SystemAppPackage.HEALTH, 10123, "com.huawei.health"));
        assertFalse(WatchLinkUtils.isTrustedSender(app, SystemAppPackage.CLOCK, 10123, "com.huawei.health"));
        assertFalse(WatchLinkUtils.isTrustedSender(app, SystemAppPackage.HEALTH, 10124, "com.huawei.health"));
        assertEquals(SystemAppPackage.UMS, SystemAppPackage.fromPackageName("com.oplus.pantanal.ums"));
    }
}
