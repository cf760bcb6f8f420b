/*
 * Error handler for read-only probes of other SQLite files: a corrupt file is reported by an
 * exception instead of being deleted, which the platform's default handler would do.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

public final class CorruptionHandler implements DatabaseErrorHandler {
    @Override
    public void onCorruption(SQLiteDatabase database) {
        throw new SQLiteDatabaseCorruptException("CORRUPT_DATABASE");
    }
}
