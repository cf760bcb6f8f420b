/*
 * Stand-in for androidx.sqlite's connection over an Android database, as OPPO Health bundles it
 * (host com.heytap.health): kept is prepare(String), the String-to-SQLiteStatement method OPPO
 * Health's data engine prepares its statements with (cloud uploads included); the statement runs
 * the query on the database on its first step.
 */
package androidx.sqlite.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class AndroidSQLiteConnection {
    private final SQLiteDatabase db;

    public AndroidSQLiteConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteStatement prepare(String sql) {
        return new SQLiteStatement() {
            private final List<String> args = new ArrayList<>();
            private Cursor cursor;

            @Override
            public void bindText(int index, String value) {
                while (args.size() < index) {
                    args.add(null);
                }
                args.set(index - 1, value);
            }

            @Override
            public boolean step() {
                if (cursor == null) {
                    cursor = db.rawQuery(sql, args.toArray(new String[0]));
                }
                return cursor.moveToNext();
            }

            @Override
            public String getText(int index) {
                return cursor.getString(index);
            }

            @Override
            public void close() {
                if (cursor != null) {
                    cursor.close();
                }
            }
        };
    }
}
