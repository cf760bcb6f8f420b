/*
 * Makes empty object-to-int tables.
 */
package unnamed;

public final class TableFactory {
    private TableFactory() {
    }

    public static ObjectIntTable create() {
        return new ObjectIntTable();
    }
}
