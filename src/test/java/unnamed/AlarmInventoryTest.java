/*
 * the ringing alarm is checked against the clock's own provider. AlarmInventory reads the
 * alarm and schedule rows; ClockRingKey matches a ring with its schedule row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;

import com.oplus.alarmclock.provider.ClockProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmInventoryTest {
    private static final String UUID = "0123456789ABCDEF0123456789abcdef";
    private final Application app = RuntimeEnvironment.getApplication();
    private ClockProvider provider;

    @Before
    public void setUp() {
        provider = Robolectric.setupContentProvider(ClockProvider.class, ClockProvider.AUTHORITY);
    }

    private void alarm(long id, Object uuid, long snooze) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        if (uuid != null) {
            v.put("uuid", (String) uuid);
        }
        v.put("snoozeTime", snooze);
        provider.insert(AlarmInventory.alarmUri, v);
    }

    private void schedule(long id, long alarmId, long time, int state, Integer snoozes) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("alarm_id", alarmId);
        v.put("alarmtime", time);
        v.put("alarm_state", state);
        v.put("snooze_time", snoozes);
        provider.insert(AlarmInventory.schedulesUri, v);
    }

    @Test
    public void readsAlarmsAndSchedulesAndMatchesTheRing() throws Exception {
        alarm(3, UUID, 10);
        alarm(4, "not-a-uuid", 12);
        schedule(9, 3, 1_000_000L, 0, 0);
        schedule(10, 4, 2_000_000L, 1, null);
        AlarmInventory inventory = AlarmInventory.load(app);

        TextRecord alarm = inventory.alarms.get(3L);
        assertEquals(CryptoUtils.digest("clock-native-uuid/" + UUID.toLowerCase()), alarm.name);
        assertEquals(10, alarm.priority);
        // Another snooze length than 5..30 in steps of 5 is dropped, a malformed uuid leaves no name.
        assertEquals(0, inventory.alarms.get(4L).priority);
        assertNull(inventory.alarms.get(4L).name);
        assertEquals(-1, inventory.schedules.get(10L).snoozeTime);

        // The ring of schedule 9 (alarm 3) is that row, and only while it rings (state 0).
        ClockRingKey ring = new ClockRingKey(9, 3, 1_000_000L, 0, UUID);
        assertTrue(ring.matches(inventory.schedules.get(9L)));
        assertFalse(ring.matches(inventory.schedules.get(10L)));
        assertEquals(CryptoUtils.digest("clock-ring/v1/" + UUID.toLowerCase() + "/3/9/1000000/0"), ring.buildKey());
    }

    @Test
    public void aScheduleOfAnUnknownAlarmOrARepeatedRowIsRefused() throws Exception {
        alarm(3, UUID, 5);
        schedule(9, 7, 1L, 0, 0);
        try {
            AlarmInventory.load(app);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("PHONE_INVALID_SCHEDULE", e.getMessage());
        }
        provider.delete(AlarmInventory.schedulesUri, null, null);
        alarm(3, UUID, 5);
        try {
            AlarmInventory.load(app);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("PHONE_DUPLICATE_ROW", e.getMessage());
        }
    }
}
