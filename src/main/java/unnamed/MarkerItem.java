/*
 * Holds an immutable marker with a name, a bounding box, style, timestamp, level and visibility.
 * Each instance also gets a unique serial from a shared counter.
 */
package unnamed;

public final class MarkerItem {
    /**
     * `instanceCount` is read and incremented only while holding `idLock`, so concurrent
     * constructions get distinct serials. The int counter wraps after overflow.
     */
    public static int instanceCount = 0;
    public static final Factory idLock = new Factory((byte) 12);
    public final String name;
    public final float maxX;
    public final float maxY;
    public final float minX;
    public final float minY;
    public final PathData style;
    public final long timestamp;
    public final int level;
    public final boolean visible;
    public final int serial;

    /**
     * The argument order is min x, min y, max x, max y. Swapping pairs silently produces a
     * different box, since no ordering between min and max is checked.
     */
    public MarkerItem(String name, float f, float f2, float f3, float f4, PathData style, long j, int i, boolean z) {
        int i2;
        synchronized (idLock) {
            i2 = instanceCount;
            instanceCount = i2 + 1;
        }
        this.name = name;
        this.minX = f;
        this.minY = f2;
        this.maxX = f3;
        this.maxY = f4;
        this.style = style;
        this.timestamp = j;
        this.level = i;
        this.visible = z;
        this.serial = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // `serial` is left out of the comparison, so two separately built markers with the
            // same data are equal. minX and minY go through `Dp.isEqual`, while maxX and maxY use
            // float ==, under which NaN is never equal.
            return (obj instanceof MarkerItem) && ObjectsUtil.areEqual(this.name, ((MarkerItem) obj).name) && Dp.isEqual(this.minX, ((MarkerItem) obj).minX) && Dp.isEqual(this.minY, ((MarkerItem) obj).minY) && this.maxX == ((MarkerItem) obj).maxX && this.maxY == ((MarkerItem) obj).maxY && this.style.equals(((MarkerItem) obj).style) && LongComparison.equalLongs(this.timestamp, ((MarkerItem) obj).timestamp) && this.level == ((MarkerItem) obj).level && this.visible == ((MarkerItem) obj).visible;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds each field with multiplier 31 and, like `equals`, leaves out `serial`, so
        // equal markers hash alike.
        int combineFloat = HashUtil.hashFloat(this.maxY, HashUtil.hashFloat(this.maxX, HashUtil.hashFloat(this.minY, HashUtil.hashFloat(this.minX, this.name.hashCode() * 31, 31), 31), 31), 31);
        long j = this.timestamp;
        return Boolean.hashCode(this.visible) + GeneralUtils.combineIntHash(this.level, GeneralUtils.combineLongHash((this.style.hashCode() + combineFloat) * 31, 31, j), 31);
    }
}
