/*
 * Sort keys of an item: an optional primary key and an optional secondary key (null: none).
 */
package unnamed;

public final class SelectorOrder {
    public final Object primaryKey;
    public final Object secondaryKey;

    public SelectorOrder(Object primaryKey, Object secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public boolean hasSecondaryKey() {
        return secondaryKey != null;
    }
}
