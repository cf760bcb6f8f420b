/*
 * Stand-in for OPPO Health's data-engine Room database (host com.heytap.health). Kept: the
 * process-wide instance (getInstance(Context)), its open helper's writable SQLite database with the
 * tables DBHeartRate, DBECGRecord, DBBloodOxygenSaturation, DBStressTable, DBWristTemperatureStat,
 * DBSleepTable and DBSleepDayStat (the columns the module writes and reads back),
 * runInTransaction and the invalidation tracker the module tells which tables a transaction
 * changed.
 */
package com.heytap.databaseengineservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AppDatabase {
    private static AppDatabase instance;

    private final Context context;
    private final SQLiteOpenHelper openHelper;
    private final InvalidationTracker tracker = new InvalidationTracker();

    private AppDatabase(Context context) {
        this.context = context;
        openHelper = new SQLiteOpenHelper(context, "health_data_engine.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE DBHeartRate (_id INTEGER PRIMARY KEY, ssoid TEXT, device_unique_id TEXT,"
                        + " data_created_timestamp INTEGER, heart_rate_type INTEGER, heart_rate_value INTEGER,"
                        + " sync_status INTEGER, display INTEGER)");
                db.execSQL("CREATE TABLE DBECGRecord (_id INTEGER PRIMARY KEY, ssoid TEXT, device_unique_id TEXT,"
                        + " start_time_stamp INTEGER, end_time_stamp INTEGER, avg_heart_rate INTEGER, data TEXT,"
                        + " client_data_id TEXT, sync_status INTEGER)");
                db.execSQL("CREATE TABLE DBBloodOxygenSaturation (_id INTEGER PRIMARY KEY, ssoid TEXT, device_unique_id TEXT,"
                        + " data_created_timestamp INTEGER, blood_oxygen_saturation_type INTEGER,"
                        + " blood_oxygen_saturation_value INTEGER, sync_status INTEGER, display INTEGER)");
                db.execSQL("CREATE TABLE DBStressTable (_id INTEGER PRIMARY KEY, ssoid TEXT, device_unique_id TEXT,"
                        + " data_created_timestamp INTEGER, stress_type INTEGER, stress_value INTEGER, device_name TEXT,"
                        + " sync_status INTEGER, display INTEGER)");
                db.execSQL("CREATE TABLE DBWristTemperatureStat (_id INTEGER PRIMARY KEY, ssoid TEXT, data_client TEXT,"
                        + " date INTEGER, value INTEGER, day_baseline_value INTEGER, sync_status INTEGER)");
                db.execSQL("CREATE TABLE DBSleepTable (_id INTEGER PRIMARY KEY, ssoid TEXT, device_unique_id TEXT,"
                        + " start_time INTEGER, display INTEGER, sync_status INTEGER, updated INTEGER)");
                db.execSQL("CREATE TABLE DBSleepDayStat (_id INTEGER PRIMARY KEY, ssoid TEXT, device_unique_id TEXT,"
                        + " date INTEGER, sleep_in_timestamp INTEGER, sleep_out_timestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized AppDatabase getInstance(Context context) {
        // One per process: a new Application (the next test's) gets its own.
        if (instance == null || context != null && instance.context != context.getApplicationContext()) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public void runInTransaction(Runnable body) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            body.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public InvalidationTracker getInvalidationTracker() {
        return tracker;
    }

    /** Room's tracker: the tables named as changed, then a refresh of the observers' versions. */
    public static final class InvalidationTracker {
        public final List<Set<String>> notified = new ArrayList<>();

        public void notifyObserversByTableNames(Set<String> tables) {
            notified.add(tables);
        }

        public void refreshVersionsAsync() {
        }
    }
}
