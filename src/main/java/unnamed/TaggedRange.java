/*
 * Immutable value pairing an arbitrary item with start and end indices and a string tag; equality
 * and hashing cover all four fields.
 */
package unnamed;

/**
 * TaggedRange represents a range from start to end carrying an item and a tag.
 */
public final class TaggedRange {

    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    /**
     * @param item  The item represented by the range.
     * @param start The start index of the range.
     * @param end   The end index of the range.
     * @param tag   The tag for the range.
     */
    public TaggedRange(Object item, int start, int end, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
        // Fields are assigned before this check; start equal to end is accepted as an empty range,
        // while start greater than end is passed to InputChecks.fail.
        if (!(start <= end)) {
            InputChecks.fail("Reversed range is not supported");
        }
    }

    /**
     * This constructor takes its arguments in a different order from the main one, and it sets the
     * tag to an empty string.
     */
    public TaggedRange(int start, int end, Object item) {
        this(item, start, end, "");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaggedRange)) {
            return false;
        }
        TaggedRange that = (TaggedRange) other;
        // item and tag are compared with ObjectsUtil.areEqual, the two indices with ==.
        if (!ObjectsUtil.areEqual(this.item, that.item)) {
            return false;
        }
        else if (this.start != that.start) {
            return false;
        }
        else if (this.end != that.end) {
            return false;
        }
        else if (!ObjectsUtil.areEqual(this.tag, that.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null item contributes 0; start and end are then folded in with
        // GeneralUtils.combineIntHash, and the tag's hash is added last.
        int result = (item != null ? item.hashCode() : 0) * 31;
        result = GeneralUtils.combineIntHash(start, result, 31);
        result = GeneralUtils.combineIntHash(end, result, 31);
        return tag.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Range(item=" + item + ", start=" + start + ", end=" + end + ", tag=" + tag + ")";
    }
}
