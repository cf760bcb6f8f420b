/*
 * Immutable value pair of a row count and a column count, with field-by-field equality, a matching
 * hash and a readable toString.
 */
package unnamed;

public final class CollectionInfo {
    public final int rowCount;
    public final int columnCount;

    public CollectionInfo(final int rowCount, final int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof CollectionInfo)) {
            return false;
        }
        final CollectionInfo collectionInfo = (CollectionInfo)o;
        return this.rowCount == collectionInfo.rowCount && this.columnCount == collectionInfo.columnCount;
    }

    @Override
    public final int hashCode() {
        // Computes rowCount * 31 + columnCount. For (2, 3) that is 65, while the swapped pair (3,
        // 2) gives 96.
        return Integer.hashCode(this.columnCount) + Integer.hashCode(this.rowCount) * 31;
    }

    @Override
    public final String toString() {
        return GeneralUtils.concatWithInts(this.rowCount, this.columnCount, "CollectionInfo(rowCount=", ", columnCount=", ")");
    }
}
