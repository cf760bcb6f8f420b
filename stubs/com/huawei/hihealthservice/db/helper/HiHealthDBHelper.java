/*
 * Stand-in for the Huawei Health host's HiHealth database helper (the watch's health app keeps the
 * watch's measurements in it). Only what the module reads: the process-wide instance
 * (getInstance(Context)) and its SQLite database, holding the measured points table
 * sample_point (type_id, start_time, end_time, value).
 */
package com.huawei.hihealthservice.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HiHealthDBHelper extends SQLiteOpenHelper {
    private static HiHealthDBHelper instance;
    private final Context app;

    private HiHealthDBHelper(Context context) {
        super(context, "hihealth_sport.db", null, 1);
        this.app = context;
    }

    /** One instance per process, that is per application (a test runs in a fresh one). */
    public static synchronized HiHealthDBHelper getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new HiHealthDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sample_point (_id INTEGER PRIMARY KEY, type_id INTEGER NOT NULL, start_time INTEGER NOT NULL,"
                + " end_time INTEGER NOT NULL, value INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
