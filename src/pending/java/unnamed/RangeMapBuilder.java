/*
 * Collects range-to-value entries and builds two parallel lists: the ranges in sorted order and
 * their values at the same indices. Each range is checked only against its sorted predecessor. If
 * the computed intersection fails isValid, the build throws IllegalArgumentException naming both
 * ranges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class RangeMapBuilder {
    public final ArrayList entries;

    public RangeMapBuilder(byte b) {
        switch (b) {
            case 1:
                this.entries = new ArrayList();
                return;
            default:
                this.entries = new ArrayList();
                return;
        }
    }

    public final ImmutableListPair build() {
        // Sorting first is what lets the overlap check look only at the previous neighbour.
        Collections.sort(this.entries, new RangeComparator((byte) 7));
        ArrayList arrayList = new ArrayList(this.entries.size());
        ArrayList arrayList2 = new ArrayList(this.entries.size());
        int i = 0;
        while (i < this.entries.size()) {
            ViewHolderRef range = (ViewHolderRef) ((Map.Entry) this.entries.get(i)).getKey();
            if (i > 0 && range.overlaps((ViewHolderRef) ((Map.Entry) this.entries.get(i - 1)).getKey())) {
                ViewHolderRef previous = (ViewHolderRef) ((Map.Entry) this.entries.get(i - 1)).getKey();
                Integer lower = range.lower;
                Integer upper = range.upper;
                ViewHolderRef intersection = null;
                if (range.overlaps(previous)) {
                    // The intersection takes the tighter lower and the tighter upper bound
                    ViewHolderRef lowerSource = range.hasLowerBound() ? (!previous.hasLowerBound() || (Objects.equals(lower, previous.lower) ? range.lowerOpen : Integer.compare(lower, previous.lower) > 0)) ? range : previous : !range.hasLowerBound() ? previous : range;
                    // The upper bound comes from whichever range has the smaller upper end, a
                    // missing one defers to the other, and ties pick previous.
                    ViewHolderRef upperSource = range.hasUpperBound() ? (!previous.hasUpperBound() || (!Objects.equals(upper, previous.upper) && Integer.compare(upper, previous.upper) < 0)) ? range : previous : !range.hasUpperBound() ? previous : range;
                    // The intersection takes its openness flag only from the range that supplied
                    // its lower bound.
                    intersection = new ViewHolderRef(lowerSource.lower, upperSource.upper, lowerSource.lowerOpen);
                }
                if (!intersection.isValid()) {
                    throw new IllegalArgumentException("Overlapping ranges: range " + previous + " overlaps with entry " + range);
                }
            }
            // A range and its value are appended at the same index, which keeps the two result
            // lists aligned.
            arrayList.add(range);
            arrayList2.add(((Map.Entry) this.entries.get(i)).getValue());
            i++;
        }
        return new ImmutableListPair(arrayList, arrayList2);
    }

    public final void addRange(ViewHolderRef range, Short sh) {
        if (!range.isValid()) {
            this.entries.add(new sm2(range, sh));
            return;
        }
        ErrorReporter.report("Ranges cannot be empty");
    }
}
