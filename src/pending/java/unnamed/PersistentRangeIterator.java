/*
 * Iterates the leaves of a trie of nested Object arrays with 32 slots per node. It keeps the path
 * from the top node down to the current leaf, so each step rebuilds only the levels below the
 * changed index bits. index counts elements across all leaves, and atTailBoundary marks a cursor
 * that sits at limit.
 */
package unnamed;

public final class PersistentRangeIterator extends PersistentIteratorBase {
    public boolean atTailBoundary;
    public Object[] root;
    public int size;

    public PersistentRangeIterator(Object[] root, int index, int limit, int size) {
        super(index, limit);
        this.size = size;
        // The root field is reused as the path array: slot 0 holds the top node and slot size-1
        // holds the current leaf.
        this.root = new Object[size];
        boolean atLimit = index == limit;
        this.atTailBoundary = atLimit;
        Object[] objArr = this.root;
        objArr[0] = root;
        // Starting at the limit builds the path for index - 1, the last element, because limit
        // itself has no slot.
        rebuildPath(index - (atLimit ? 1 : 0), 1);
    }

    public final Object getCurrent() {
        int leafIndex = this.index & 31;
        Object leaf = this.root[this.size - 1];
        leaf.getClass();
        return ((Object[]) leaf)[leafIndex];
    }

    public final void rebuildPath(int index, int level) {
        // Each level consumes 5 bits of the index, and deeper levels use lower bits. With size 3,
        // level 1 uses shift 10 and level 2 uses shift 5.
        int shift = (this.size - level) * 5;
        while (level < this.size) {
            Object[] objArr = this.root;
            Object child = objArr[level - 1];
            child.getClass();
            int bucketIndex = ComposeHelpersKt.extractBits(index, shift);
            objArr[level] = ((Object[]) child)[bucketIndex];
            shift -= 5;
            level++;
        }
    }

    public final void moveToLeaf(int target) {
        int commonPrefixLength = 0;
        while (ComposeHelpersKt.extractBits(this.index, commonPrefixLength) == target) {
            commonPrefixLength += 5;
        }
        if (commonPrefixLength > 0) {
            rebuildPath(this.index, this.size - (commonPrefixLength / 5));
        }
    }

    @Override
    public final Object next() {
        // Reads the element before advancing; reaching limit sets the boundary flag instead of
        // building a path past the end.
        Object next;
        if (hasNext()) {
            int i = this.index;
            next = getCurrent();
            int index = i + 1;
            this.index = index;
            if (index != this.limit) {
                moveToLeaf(0);
            } else {
                this.atTailBoundary = true;
            }
        } else {
            ErrorReporter.reportFailure();
            next = null;
        }
        return next;
    }

    @Override
    public final Object previous() {
        Object current;
        if (hasPrevious()) {
            this.index--;
            if (this.atTailBoundary) {
                this.atTailBoundary = false;
                current = getCurrent();
            } else {
                moveToLeaf(31);
                current = getCurrent();
            }
        } else {
            ErrorReporter.reportFailure();
            current = null;
        }
        return current;
    }
}
