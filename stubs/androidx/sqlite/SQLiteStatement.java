/*
 * Stand-in for androidx.sqlite's prepared statement, as OPPO Health bundles it (host
 * com.heytap.health): kept are binding a text argument, stepping through the rows and reading a
 * column as text.
 */
package androidx.sqlite;

public interface SQLiteStatement extends AutoCloseable {
    void bindText(int index, String value);

    boolean step();

    String getText(int index);

    @Override
    void close();
}
