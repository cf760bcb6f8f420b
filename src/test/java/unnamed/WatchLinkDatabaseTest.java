package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.util.List;

/**
 * The module's own databases in the phone maker's health app: the cloud guard's policy
 * ranges (exclusions kept in normal form, the derived summary tables of a migration) and the
 * wrist-temperature rows written and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkDatabaseTest {
    private static final String KEY = "WatchLink:" + "ab".repeat(32);

    private static Context host() {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.heytap.health";
            }
        };
    }

    @Test
    public void exclusionsAreStoredInNormalForm() {
        try (WatchLinkDatabase db = new WatchLinkDatabase(host(), (byte) 1)) {
            db.saveExclusions(List.of(new ExclusionRow("u", "DBHeartRate", 100, 200, 20240101, 20240101)));
            // Overlapping the first range joins it; another source stays apart.
            db.saveExclusions(List.of(new ExclusionRow("u", "DBHeartRate", 150, 300, 20240101, 20240101),
                    new ExclusionRow("u", "DBHeartRate", 150, 300, 20240101, 20240101, "cd")));
            List<ExclusionRow> rows = SyncQueryBuilder.normalize(db.loadExclusions());
            assertEquals(List.of(new ExclusionRow("u", "DBHeartRate", 100, 300, 20240101, 20240101),
                    new ExclusionRow("u", "DBHeartRate", 150, 300, 20240101, 20240101, "cd")), rows);
        }
    }

    @Test
    public void migrationAddsSummaryTablesOnce() {
        SQLiteDatabase hostDb = SQLiteDatabase.create(null);
        hostDb.execSQL("CREATE TABLE DBSleepDayStat(ssoid TEXT, device_unique_id TEXT, date INTEGER, sleep_in_timestamp INTEGER, sleep_out_timestamp INTEGER)");
        hostDb.execSQL("INSERT INTO DBSleepDayStat VALUES('u', ?, 20240102, 1000, 5000)", new Object[]{KEY});
        DatabaseHandle handle = new DatabaseHandle(hostDb, null);
        long day = 1704153600000L; // 2024-01-02T00:00Z
        try (WatchLinkDatabase db = new WatchLinkDatabase(host(), (byte) 1)) {
            db.saveExclusions(List.of(new ExclusionRow("u", "DBStressTable", day, day + 1000, 0, 0),
                    new ExclusionRow("u", "DBSleepTable", 0, 9000, 0, 0)));
            db.migrate(handle);
            assertTrue(db.isMigrationComplete());
            List<ExclusionRow> rows = db.loadExclusions();
            // The stress day falls on 1 January west of the date line and on 2 January east of it.
            assertTrue(rows.contains(new ExclusionRow("u", "DBStressDataStatTable", day, day + 1000,
                    SyncQueryBuilder.toDateKey(day, ZoneOffset.ofHours(-12)), 20240102)));
            for (String table : SyncQueryBuilder.SLEEP_TABLES) {
                assertTrue(rows.contains(new ExclusionRow("u", table, 1000, 5000, 20240102, 20240102)));
            }
            int size = rows.size();
            db.migrate(handle);
            assertEquals(size, db.loadExclusions().size());
        }
    }

    @Test
    public void temperatureIsWrittenOnceAndReadBack() {
        HealthRecord reading = new HealthRecord(18, 60_000, 120_000, 3650, 0, 0, 0, "UTC");
        try (WatchLinkDatabase db = new WatchLinkDatabase(host(), (byte) 0)) {
            assertTrue(db.insertTemperature("u", KEY, reading));
            assertFalse(db.insertTemperature("u", KEY, reading));
            // A row without the module's device prefix is refused.
            assertThrows(IllegalArgumentException.class, () -> db.insertTemperature("u", "phone", reading));
            List<DatePair> rows = db.queryTemperatures(0, 100_000, "u");
            assertEquals(1, rows.size());
            assertEquals(3650, rows.get(0).count);
            assertEquals(60_000, rows.get(0).timestampMs);
        }
    }
}
