/*
 * The marker that a sparse map leaves in a removed slot until the slot is reused.
 */
package unnamed;

public final class Tombstones {
    public static final Object DELETED = new Object();

    private Tombstones() {
    }
}
