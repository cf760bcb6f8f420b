package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** when a charging phone counts as full or at its charge limit. */
public class ChargeLimitTrackerTest {

    private static SnapshotKey reading(int status, int level, boolean limitOn, int limit) {
        return new SnapshotKey(2, status, level, limitOn, limit, false, false, false, false, false);
    }

    @Test
    public void theChargeLimitHoldsFifteenSecondsAndFullIsReportedAtOnce() {
        ChargeLimitTracker tracker = new ChargeLimitTracker();
        assertNull(tracker.evaluate(reading(4, 80, true, 80), 1_000L));
        assertNull(tracker.evaluate(reading(4, 80, true, 80), 15_999L));
        assertEquals(ChargeLimitType.COLOROS_CHARGE_LIMIT, tracker.evaluate(reading(4, 80, true, 80), 16_000L));
        assertEquals(ChargeLimitType.STANDARD_100, tracker.evaluate(reading(5, 100, false, 0), 17_000L));
        // A limit outside 50..99 does not count; level 90 then waits for the generic 20 s rule.
        assertNull(tracker.evaluate(reading(4, 90, true, 40), 20_000L));
        assertEquals(ChargeLimitType.GENERIC_CHARGE_LIMIT, tracker.evaluate(reading(4, 90, true, 40), 40_000L));
    }

    @Test
    public void unpluggedOrSmartChargingCancelsTheTimers() {
        ChargeLimitTracker tracker = new ChargeLimitTracker();
        assertNull(tracker.evaluate(reading(4, 100, false, 0), 0L));
        SnapshotKey smart = new SnapshotKey(2, 4, 100, false, 0, false, false, true, false, false);
        assertNull(tracker.evaluate(smart, 10_000L));
        // The timer started again, so 20 s from the first reading is not enough.
        assertNull(tracker.evaluate(reading(4, 100, false, 0), 20_000L));
        assertEquals(ChargeLimitType.STANDARD_100, tracker.evaluate(reading(4, 100, false, 0), 40_000L));
        assertEquals(100, ChargeLimitTracker.clampPercent(97));
        assertEquals(6, ChargeLimitTracker.clampPercent(0));
    }
}
