/*
 * The rules J35, J47 and J48 rest on: the watch side reads the asked types of a window from the
 * host's HiHealth database, the batch both sides exchange survives its wire form and chunked reply
 * unchanged (and a malformed one is refused), the enabled types follow the switches, and the
 * exclusion condition the cloud upload gets covers exactly the published ranges.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric supplies the SharedPreferences, Binder and Parcel used here. The exclusion test
 * writes the static SyncQueryBuilder policy, and clearPolicy resets it after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSyncRulesTest {
    /**
     * 64 hex characters. The source refuses any watch id that does not have this form, as the last
     * test checks with "watch".
     */
    private static final String WATCH = "ab".repeat(32);
    private static final long T0 = 1_700_000_040_000L;

    /**
     * Empties SyncQueryBuilder.entries and clears its loaded flag, so the ranges one test
     * publishes are not seen by another.
     */
    @After
    public void clearPolicy() {
        SyncQueryBuilder.entries = Collections.emptyList();
        SyncQueryBuilder.loaded = false;
    }

    /**
     * Builds a batch of heartRates kind-2 records one minute apart, one kind-5 record, and one
     * workout, weight and ECG record each. Heart values cycle as 60 + i % 100, so i = 1199 gives
     * 159 and every value stays between 60 and 159.
     */
    private static SyncBatch batch(int heartRates) {
        ArrayList<SyncRecord2> records = new ArrayList<>();
        for (int i = 0; i < heartRates; i++) {
            // Each heart record starts at T0 + i minutes and ends 1 ms later, so no two records
            // share a start.
            records.add(new SyncRecord2(2, T0 + i * 60_000L, T0 + i * 60_000L + 1, 60 + i % 100, 0, 0, 0, "Asia/Shanghai"));
        }
        // The kind-5 record spans 1_800_000 ms, which is thirty minutes from T0.
        records.add(new SyncRecord2(5, T0, T0 + 1_800_000L, 3, 0, 0, 0, "Asia/Shanghai"));
        GpsTrack route = new GpsTrack("WGS84", List.of(new GpsPoint(T0 + 1000, 31.2, 121.5)));
        WorkoutDetail detail = new WorkoutDetail(Map.of("heartRate", List.of(new WorkoutSample(T0 + 2000, 120))),
                List.of(new Lap(1000, 300, 300)));
        WorkoutRecord workout = new WorkoutRecord(T0, T0 + 600_000L, 258, 1000, 0, 1000, 10, 150, 600, 0,
                "Asia/Shanghai", route, detail, 80, 10);
        WeightRecord weight = new WeightRecord(T0, "scale", 62.5, Map.of(2022, 21.3, 2001, 18.25));
        EcgRecord ecg = new EcgRecord(T0, T0 + 30_000L, 72, List.of(1, -2, 3));
        // The window opens one minute before T0 and closes one day (86_400_000 ms) after it.
        return new SyncBatch(T0 - 60_000L, T0 + 86_400_000L, WATCH, records, List.of(workout), List.of(weight), List.of(ecg));
    }

    @Test
    public void batchKeepsItsDataThroughTheChunkedReply() throws Exception {
        // With 1200 records the wire form is larger than BinderReplies.CHUNK_BYTES, so the
        // multi-chunk path is exercised.
        SyncBatch sent = batch(1200);
        byte[] wire = sent.serialize();
        assertTrue("needs more than one chunk", wire.length > BinderReplies.CHUNK_BYTES);

        // The receiving side keeps chunks in order and completes on the count, as the target's reply binder does.
        ChunkBuffer chunks = new ChunkBuffer();
        // The anonymous Binder cannot assign a local variable, so the reassembled bytes go into
        // this one-slot array.
        byte[][] received = new byte[1][];
        // Every transaction starts with the nonce. Code 1 carries a chunk index and its bytes.
        // Code 2 carries the chunk count, which must equal what the buffer has received.
        Binder target = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                assertEquals("nonce", data.readString());
                try {
                    if (code == 1) {
                        chunks.appendChunk(data.readInt(), data.createByteArray());
                    } else if (code == 2) {
                        assertEquals(chunks.chunkIndex, data.readInt());
                        received[0] = chunks.buffer.toByteArray();
                    }
                } catch (IOException e) {
                    // Returning false reports the transaction as not handled when a chunk cannot
                    // be appended.
                    return false;
                }
                return true;
            }
        };
        BinderReplies.sendBatch(target, "nonce", sent);
        // received[0] is set only by a code 2 transaction, so reading it here relies on sendBatch
        // having sent the closing transaction.
        SyncBatch read = SyncBatch.deserialize(received[0]);

        assertEquals(sent.records, read.records);
        assertEquals(sent.workouts, read.workouts);
        assertEquals(sent.weights, read.weights);
        assertEquals(sent.ecgRecords, read.ecgRecords);
        assertEquals(WATCH, read.deviceId);
        // The digest survives the round trip, yet it changes when one heart record fewer is sent,
        // so it depends on the content.
        assertEquals(sent.digest3(), read.digest3());
        assertNotEquals(sent.digest3(), batch(1199).digest3());
    }

    @Test
    public void malformedOrInvalidBatchIsRefused() {
        String text = new String(batch(1).serialize(), StandardCharsets.UTF_8);
        // Cutting the last two characters makes the text malformed, and deserialize reports it as
        // INVALID_BATCH.
        IllegalStateException broken = assertThrows(IllegalStateException.class,
                () -> SyncBatch.deserialize(text.substring(0, text.length() - 2).getBytes(StandardCharsets.UTF_8)));
        assertEquals("INVALID_BATCH", broken.getMessage());
        // A heart rate of 400 is no heart rate: the record's own check refuses the whole batch.
        assertThrows(RuntimeException.class, () -> SyncBatch.deserialize(
                text.replace("[2," + T0 + "," + (T0 + 1) + ",60,", "[2," + T0 + "," + (T0 + 1) + ",400,").getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void enabledTypesFollowTheSwitches() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sync_rules", 0);
        // The stored values are cleared first, so no value from an earlier test counts. Only the
        // heart switch is on.
        prefs.edit().clear().putBoolean("health_sync_heart", true).commit();
        // Without the main switch nothing syncs, whatever the type switches say.
        assertEquals(0, PrefsUtil.enabledMask(null, prefs));
        prefs.edit().putBoolean("health_sync_all_enabled", true).putBoolean("health_sync_sleep", true).commit();
        // With the main switch on, the mask is 550 (bits 1, 2, 5 and 9). Bits 2 and 5 match the
        // heart and sleep kinds that readBatch is asked for below.
        assertEquals(1 << 1 | 1 << 2 | 1 << 5 | 1 << 9, PrefsUtil.enabledMask(null, prefs));

        // The pending flags are 36 (bits 2 and 5). Marking bit 2 as seen leaves 32 as the status.
        FlagReader.writePendingFlags(prefs, 1 << 2 | 1 << 5);
        PrefsUtil.markSeen(prefs, 1 << 2);
        assertEquals(1 << 5, PrefsUtil.readStatus(null, prefs));
    }

    @Test
    public void exclusionConditionCoversThePublishedRanges() {
        // A fixed zone keeps the day key the same on any machine.
        ZoneId zone = ZoneId.of("Asia/Shanghai");
        HashMap<String, long[]> windows = new HashMap<>();
        // Publishes T0..T0+1 for both the heart table and its day statistic.
        SyncQueryBuilder.addRanges(windows, new String[]{"DBHeartRate", "DBHeartRateDataStatTable"}, T0, T0 + 1, T0, zone);
        // A second heart range one minute later. Below, the two heart ranges come out as one
        // BETWEEN from T0 to T0+60001.
        SyncQueryBuilder.addRanges(windows, new String[]{"DBHeartRate"}, T0 + 60_000L, T0 + 60_001L, T0 + 60_000L, zone);
        ArrayList<ExclusionRow> rows = new ArrayList<>();
        // The account name carries an apostrophe to check quoting: it appears as 'acc''1' in the
        // SQL. The device id comes from the batch.
        windows.forEach(new RangeCollector(rows, "acc'1", batch(1)));
        // buildBetweenClause reads its ranges from the static entries.
        SyncQueryBuilder.entries = SyncQueryBuilder.normalize(rows);
        int day = SyncQueryBuilder.toDateKey(T0, zone);

        // Index 0 of syncTables is the heart table, index 1 its day statistic, and index 2 a table
        // with no published range.
        DeviceInfo heartRate = SyncQueryBuilder.syncTables.get(0);
        assertEquals("(h.ssoid='acc''1' AND h.device_unique_id='WatchLink:" + WATCH + "' AND h.data_created_timestamp BETWEEN "
                + T0 + " AND " + (T0 + 60_001L) + ")", SyncQueryBuilder.buildBetweenClause(heartRate, "h"));
        // A day statistic holds every device's data: it is kept back by its day alone.
        assertEquals("(DBHeartRateDataStatTable.ssoid='acc''1' AND DBHeartRateDataStatTable.date BETWEEN " + day + " AND " + day + ")",
                SyncQueryBuilder.buildBetweenClause(SyncQueryBuilder.syncTables.get(1), "DBHeartRateDataStatTable"));
        // A table without published ranges keeps nothing back.
        assertEquals("0", SyncQueryBuilder.buildBetweenClause(SyncQueryBuilder.syncTables.get(2), "b"));

        // The heart pattern finds the table with an alias in a FROM clause. It does not match a
        // longer table name that starts with the same text.
        assertTrue(SyncQueryBuilder.fromClausePatterns.get("DBHeartRate")
                .matcher("SELECT * FROM DBHeartRate h WHERE ssoid=? AND sync_status=0").find());
        assertTrue(!SyncQueryBuilder.fromClausePatterns.get("DBHeartRate")
                .matcher("SELECT * FROM DBHeartRateDataStatTable WHERE sync_status=0").find());
        // The alias after AS is captured as group 1.
        assertEquals("h", firstGroup("SELECT * FROM DBHeartRate AS h WHERE x"));
    }

    @Test
    public void sourceReadsTheAskedTypesOfTheWindow() throws Exception {
        // The test writes straight into the host's database through its own helper, so the reader
        // gets real rows.
        android.database.sqlite.SQLiteDatabase db = com.huawei.hihealthservice.db.helper.HiHealthDBHelper
                .getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Empties sample_point so that only the five points below are present.
        db.delete("sample_point", null, null);
        // The first point is a heart rate inside the window. The second is a heart rate one day
        // earlier, the third an in-window point of an unasked type, the fourth the sleep span, and
        // the last a heart rate two hours after T0, outside the one-hour window.
        long[][] points = {{2002, T0, T0 + 1, 72}, {2002, T0 - 86_400_000L, T0 - 86_399_999L, 64}, {2034, T0, T0 + 1, 30},
                {22101, T0, T0 + 600_000L, 4}, {2002, T0 + 7_200_000L, T0 + 7_200_001L, 80}};
        for (long[] p : points) {
            db.execSQL("INSERT INTO sample_point(type_id,start_time,end_time,value) VALUES(?,?,?,?)", new Object[]{p[0], p[1], p[2], p[3]});
        }
        HuaweiHealthSyncReader reader = new HuaweiHealthSyncReader(RuntimeEnvironment.getApplication(), getClass().getClassLoader());
        int heartAndSleep = 1 << 2 | 1 << 5;
        // Reads the heart and sleep kinds over one hour from T0.
        SyncBatch read = reader.readBatch(heartAndSleep, T0, T0 + 3_600_000L, WATCH);
        // Stress was not asked for; the heart rates outside the window stay out.
        assertEquals(2, read.records.size());
        assertEquals(2, read.records.get(0).kind);
        assertEquals(72, read.records.get(0).primary);
        assertEquals(5, read.records.get(1).kind);
        // historyStarts ignores the window: the earliest heart start is the point from the day
        // before, and sleep starts at T0.
        assertEquals(Map.of(2, T0 - 86_400_000L, 5, T0), reader.historyStarts(heartAndSleep));
        // A source that does not name its watch by its 64-digit identity sends nothing.
        assertThrows(RuntimeException.class, () -> reader.readBatch(heartAndSleep, T0, T0 + 3_600_000L, "watch"));
    }

    /**
     * Returns group 1 of the first match. If nothing matches, group throws IllegalStateException.
     */
    private static String firstGroup(String sql) {
        java.util.regex.Matcher matcher = SyncQueryBuilder.fromClausePatterns.get("DBHeartRate").matcher(sql);
        matcher.find();
        return matcher.group(1);
    }
}
