/*
 * Mutable row/column layout data, a weight and a fill flag, compared by value.
 */
package unnamed;

public final class RowColumnParentData {
    public float weight;
    public boolean fill;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RowColumnParentData) {
            RowColumnParentData rowColumnParentData = (RowColumnParentData) obj;
            // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike
            // ==.
            return Float.compare(this.weight, rowColumnParentData.weight) == 0 && this.fill == rowColumnParentData.fill;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return GeneralUtils.combineBooleanHash(Float.hashCode(this.weight) * 31, 961, this.fill);
    }

    @Override
    public final String toString() {
        // crossAxisAlignment and flowLayoutData always print as null.
        return "RowColumnParentData(weight=" + this.weight + ", fill=" + this.fill + ", crossAxisAlignment=null, flowLayoutData=null)";
    }
}
