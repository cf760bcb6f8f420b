/*
 * The source side's reader: reads the watch's data for a window from the watch's health app
 * (its HiHealth database, reached by reflection through HiHealthDBHelper's instance) and returns
 * it as a SyncBatch for the watch. The measured points (table sample_point: type_id, start_time,
 * end_time, value) of heart rate, blood oxygen and stress, and the sleep stages, become sync records
 * of the types asked for (bit 1 << type); type ids are HiHealth's as READ_TYPES lists them. Other
 * types (activity totals, workouts, scale, ECG, temperatures) are not read yet and come back
 * empty. resolveAccount gives the digest under which a phone account's sync status is kept.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HuaweiHealthSyncReader {
    /** HiHealth type id, sync record kind, record mode, the sync type bit it belongs to. */
    private static final int[][] READ_TYPES = {
            {2002, 2, 0, 1 << 2},
            {2103, 3, 10, 1 << 3},
            {2034, 4, 0, 1 << 4},
            {22101, 5, 0, 1 << 5},
    };

    public final Context context;
    public final ClassLoader classLoader;

    public HuaweiHealthSyncReader(Context context, ClassLoader classLoader) {
        this.context = context;
        this.classLoader = classLoader;
    }

    /** The digest a phone account's sync status is kept under; no account fails. */
    public static String resolveAccount(String accountId) {
        if (accountId == null) {
            throw new IllegalStateException("OPPO_LOGIN_REQUIRED");
        }
        return CryptoUtils.digest(accountId);
    }

    private DatabaseHandle open() throws ClassNotFoundException {
        Object helper = DatabaseHandle.helperInstance(
                Class.forName("com.huawei.hihealthservice.db.helper.HiHealthDBHelper", false, classLoader), context);
        return new DatabaseHandle(DatabaseHandle.invoke(helper, "getWritableDatabase"), null);
    }

    /** The records of the asked types in [from, until), for the watch. */
    public final SyncBatch readBatch(int mask, long from, long until, String watchId) throws ClassNotFoundException {
        DatabaseHandle db = open();
        String zone = ZoneId.systemDefault().getId();
        ArrayList<HealthRecord> records = new ArrayList<>();
        for (int[] type : READ_TYPES) {
            if ((mask & type[3]) == 0) {
                continue;
            }
            try (Cursor cursor = db.rawQuery("SELECT start_time,end_time,value FROM sample_point WHERE type_id=? AND start_time>=? "
                    + "AND start_time<? ORDER BY start_time", Integer.toString(type[0]), Long.toString(from), Long.toString(until))) {
                while (cursor.moveToNext()) {
                    records.add(new HealthRecord(type[1], cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), 0L, 0L,
                            type[2], zone));
                }
            }
        }
        return new SyncBatch(from, until, watchId, records);
    }

    /** For each asked type that has data, the start of its oldest point (how far history goes back). */
    public final HashMap<Integer, Long> historyStarts(int mask) throws ClassNotFoundException {
        DatabaseHandle db = open();
        HashMap<Integer, Long> starts = new HashMap<>();
        for (int[] type : READ_TYPES) {
            int syncType = Integer.numberOfTrailingZeros(type[3]);
            if ((mask & type[3]) == 0 || !HistoryBounds.SUPPORTED_TYPES.contains(syncType)) {
                continue;
            }
            try (Cursor cursor = db.rawQuery("SELECT MIN(start_time) FROM sample_point WHERE type_id=?", Integer.toString(type[0]))) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    starts.put(syncType, cursor.getLong(0));
                }
            }
        }
        return starts;
    }
}
