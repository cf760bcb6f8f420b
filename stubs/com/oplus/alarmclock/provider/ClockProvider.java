/*
 * Stand-in for the ColorOS clock's content provider (host com.coloros.alarmclock, authority
 * com.coloros.alarmclock.alarmclock): the alarm, schedules and timer_schedule (countdowns) tables, kept in memory as rows of
 * column values, answered as cursors over the asked columns; a write tells the table's observers
 * (notifyChange, the step the alarm hooks find by the clock scan's name).
 */
package com.oplus.alarmclock.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClockProvider extends ContentProvider {
    public static final String AUTHORITY = "com.coloros.alarmclock.alarmclock";
    /** Rows of the "alarm", "schedules" and "timer_schedule" tables, in insertion order. */
    public final Map<String, List<ContentValues>> tables = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        tables.put("alarm", new ArrayList<>());
        tables.put("schedules", new ArrayList<>());
        tables.put("timer_schedule", new ArrayList<>());
        return true;
    }

    private List<ContentValues> table(Uri uri) {
        List<ContentValues> rows = tables.get(uri.getLastPathSegment());
        if (rows == null) {
            throw new IllegalArgumentException("Unknown table " + uri);
        }
        return rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = table(uri);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        table(uri).add(new ContentValues(values));
        notifyChange(uri);
        return uri;
    }

    public void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = table(uri);
        int n = rows.size();
        rows.clear();
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
