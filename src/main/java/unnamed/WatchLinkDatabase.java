package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class WatchLinkDatabase implements AutoCloseable {
    private static final String LOCAL_ONLY_TABLE = "WatchLinkLocalOnlyV1";

    public final byte type;
    public final SQLiteDatabase db;

    public WatchLinkDatabase(Context context, byte type) {
        this.type = type;
        switch (type) {
            default: {
                String pkg = context.getPackageName();
                if (!"com.heytap.health".equals(pkg)) {
                    ErrorReporter.report("TEMPERATURE_HOST");
                    throw null;
                }
                db = context.openOrCreateDatabase("watchlink_temperature_v1.db", 0, null);
                db.enableWriteAheadLogging();
                try (Cursor cursor = db.rawQuery("PRAGMA busy_timeout=5000", null)) {
                    cursor.moveToFirst();
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS body_temperature (account TEXT NOT NULL, source TEXT NOT NULL, timestamp INTEGER NOT NULL, value INTEGER NOT NULL, PRIMARY KEY(account,source,timestamp))");
                break;
            }
            case 1: {
                db = context.openOrCreateDatabase("watchlink_cloud_policy_v2.db", 0, null);
                db.enableWriteAheadLogging();
                try (Cursor cursor = db.rawQuery("PRAGMA busy_timeout=5000", null)) {
                    cursor.moveToFirst();
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS exclusions(account TEXT NOT NULL,data_table TEXT NOT NULL,from_time INTEGER NOT NULL,until_time INTEGER NOT NULL,from_date INTEGER NOT NULL,until_date INTEGER NOT NULL,PRIMARY KEY(account,data_table,from_date,until_date,from_time,until_time))");
                db.execSQL("CREATE TABLE IF NOT EXISTS exclusions_source(account TEXT NOT NULL,data_table TEXT NOT NULL,from_time INTEGER NOT NULL,until_time INTEGER NOT NULL,from_date INTEGER NOT NULL,until_date INTEGER NOT NULL,source TEXT NOT NULL,PRIMARY KEY(account,data_table,source,from_date,until_date,from_time,until_time))");
                break;
            }
        }
    }

    public final boolean isMigrationComplete() {
        try (Cursor table = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name='migration_complete'", null)) {
            if (!table.moveToFirst()) return false;
        }
        try (Cursor version = db.rawQuery("SELECT 1 FROM migration_complete WHERE version=3", null)) {
            return version.moveToFirst();
        }
    }

    public final void migrate(DatabaseHandle input) {
        if (isMigrationComplete()) return;
        List<ExclusionRow> rows = new ArrayList<>();
        for (ExclusionRow row : loadExclusions()) {
            if (!row.source.isEmpty()) {
                continue;
            }
            // Summary tables derived from the excluded data table
            List<String> tables;
            switch (row.dataTable) {
                case "DBOneTimeSport":
                    tables = List.of("DBOneTimeSportStat", "DBSportDataStat");
                    break;
                case "DBStressTable":
                    tables = List.of("DBStressDataStatTable");
                    break;
                case "DBPhysicalMentalStatus":
                    tables = List.of("DBPhysicalMentalStat");
                    break;
                case "DBBloodOxygenSaturation":
                    tables = List.of("DBBloodOxygenSaturationDataStat");
                    break;
                case "DBSportDataDetail":
                    tables = List.of("DBSportDataStat");
                    break;
                default:
                    tables = Collections.emptyList();
                    break;
            }
            if (!tables.isEmpty()) {
                int firstDate = Math.max(19700101, SyncQueryBuilder.toDateKey(row.fromTime, ZoneOffset.ofHours(-12)));
                int toDate = SyncQueryBuilder.toDateKey(row.untilTime, ZoneOffset.ofHours(14));
                for (String table : tables) {
                    rows.add(new ExclusionRow(row.account, table, row.fromTime, row.untilTime, firstDate, toDate, row.source));
                }
            }
            if (row.dataTable.equals("DBSleepTable")) {
                try (Cursor cursor = input.rawQuery("SELECT date,sleep_in_timestamp,sleep_out_timestamp FROM DBSleepDayStat WHERE ssoid=? AND device_unique_id GLOB 'WatchLink:*' AND length(device_unique_id)=74 AND sleep_in_timestamp<=? AND sleep_out_timestamp>=?", row.account, Long.toString(row.untilTime), Long.toString(row.fromTime))) {
                    while (cursor.moveToNext()) {
                        int date = cursor.getInt(0);
                        long from = cursor.getLong(1);
                        long until = cursor.getLong(2);
                        for (String table : SyncQueryBuilder.SLEEP_TABLES) {
                            rows.add(new ExclusionRow(row.account, table, from, until, date, date));
                        }
                    }
                }
            }
        }
        if (!rows.isEmpty()) saveExclusions(rows);
        db.execSQL("CREATE TABLE IF NOT EXISTS migration_complete(version INTEGER)");
        db.execSQL("INSERT INTO migration_complete(version) VALUES(3)");
    }

    public final void migrateLocalOnly(DatabaseHandle input) {
        try (Cursor table = input.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", LOCAL_ONLY_TABLE)) {
            if (!table.moveToFirst()) return;
        }
        List<ExclusionRow> rows = new ArrayList<>();
        try (Cursor cursor = input.rawQuery("SELECT ssoid,data_table,from_time,until_time,from_date,until_date FROM " + LOCAL_ONLY_TABLE)) {
            while (cursor.moveToNext()) {
                rows.add(new ExclusionRow(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getInt(4), cursor.getInt(5)));
            }
        } catch (Exception e) {
            try (Cursor exists = input.rawQuery("SELECT 1 FROM sqlite_master WHERE name=?", LOCAL_ONLY_TABLE)) {
                if (exists.moveToFirst()) throw e;
            }
            return;
        }
        saveExclusions(rows);
        input.execSql("DROP TABLE IF EXISTS WatchLinkLocalOnlyV1");
    }

    public final void saveExclusions(List<ExclusionRow> entries) {
        db.beginTransaction();
        try {
            List<ExclusionRow> rows = loadExclusions();
            rows.addAll(entries);
            db.delete("exclusions", null, null);
            db.delete("exclusions_source", null, null);
            for (ExclusionRow row : SyncQueryBuilder.normalize(rows)) {
                String source = row.source;
                int untilDate = row.untilDate;
                int fromDate = row.fromDate;
                long untilTime = row.untilTime;
                long fromTime = row.fromTime;
                String dataTable = row.dataTable;
                String account = row.account;
                if (source.isEmpty()) db.execSQL("INSERT INTO exclusions VALUES(?,?,?,?,?,?)", new Object[]{account, dataTable, fromTime, untilTime, fromDate, untilDate});
                else db.execSQL("INSERT INTO exclusions_source VALUES(?,?,?,?,?,?,?)", new Object[]{account, dataTable, fromTime, untilTime, fromDate, untilDate, source});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final ArrayList<ExclusionRow> loadExclusions() {
        ArrayList<ExclusionRow> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT *,'' AS source FROM exclusions UNION ALL SELECT * FROM exclusions_source", null)) {
            while (cursor.moveToNext()) {
                String account = cursor.getString(0);
                String dataTable = cursor.getString(1);
                long from = cursor.getLong(2);
                long until = cursor.getLong(3);
                int from_date = cursor.getInt(4);
                int until_date = cursor.getInt(5);
                String source = cursor.getString(6);
                rows.add(new ExclusionRow(account, dataTable, from, until, from_date, until_date, source));
            }
        }
        return rows;
    }

    public final boolean insertTemperature(String account, String key, HealthRecord sync2) {
        if (account == null || account.codePoints().allMatch(Character::isWhitespace) || !key.matches("WatchLink:[0-9a-f]{64}") || sync2.kind != 18) {
            ErrorReporter.report("BODY_TEMPERATURE_IDENTITY");
            return false;
        }
        String[] selection = new String[]{account, key, Long.toString(sync2.startTime)};
        try (Cursor cursor = db.rawQuery("SELECT value FROM body_temperature WHERE account=? AND source=? AND timestamp=?", selection)) {
            if (cursor.moveToFirst() && cursor.getLong(0) == sync2.primary) return false;
        }
        db.execSQL("INSERT OR REPLACE INTO body_temperature(account,source,timestamp,value) VALUES (?,?,?,?)", new Object[]{account, key, sync2.startTime, sync2.primary});
        try (Cursor cursor = db.rawQuery("SELECT value FROM body_temperature WHERE account=? AND source=? AND timestamp=?", selection)) {
            if (!cursor.moveToFirst() || cursor.getLong(0) != sync2.primary) {
                throw new IllegalStateException("BODY_TEMPERATURE_READBACK_MISMATCH");
            }
        }
        return true;
    }

    public final List<DatePair> queryTemperatures(long start, long end, String account) {
        List<DatePair> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT timestamp,value FROM body_temperature WHERE account=? AND timestamp>=? AND timestamp<=? ORDER BY timestamp,source", new String[]{account, Long.toString(start), Long.toString(end)})) {
            while (cursor.moveToNext()) {
                long timestamp = cursor.getLong(0);
                int value = cursor.getInt(1);
                rows.add(new DatePair(value, timestamp));
            }
        }
        return List.copyOf(rows);
    }

    public static boolean hasForeignSqliteDatabase(Context context) {
        for (String name : context.databaseList()) {
            if (name.startsWith("watchlink_")) continue;
            try (FileInputStream file = new FileInputStream(context.getDatabasePath(name))) {
                byte[] bytes = new byte[16];
                if (file.read(bytes) != bytes.length || !Arrays.equals(bytes, "SQLite format 3\u0000".getBytes(StandardCharsets.US_ASCII))) continue;
            } catch (IOException e) {
                continue;
            }
            try (SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY, new CorruptionHandler())) {
                try (Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{LOCAL_ONLY_TABLE})) {
                     if (cursor.moveToFirst()) return true;
                }
            } catch (RuntimeException e) {
                continue;
            }
        }
        return false;
    }

    @Override
    public final void close() {
        db.close();
    }
}
