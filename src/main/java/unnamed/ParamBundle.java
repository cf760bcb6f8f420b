/*
 * Holds ten fields set once by the constructor and derives equality, a hash and a labelled text
 * form from all of them. equals and hashCode both read every field, floats and the ratio first and
 * references last, while toString pairs the fields in constructor order with single-letter labels.
 */
package unnamed;

import java.util.Objects;

/**
 * <p>Immutable value holder of four object references, a ratio, four floats
 * and an extra object reference, with value-based {@code equals},
 * {@code hashCode} and {@code toString}.</p>
 */
public final class ParamBundle extends GeneralUtils {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final double ratio;
    public final float scaleX;
    public final float scaleY;
    public final float paddingX;
    public final float paddingY;
    public final Object extra;

    public ParamBundle(Object first, Object second, Object third, Object fourth, double ratio, float scaleX, float scaleY, float paddingX, float paddingY, Object extra) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.ratio = ratio;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ParamBundle) {
            ParamBundle bundle = (ParamBundle) other;
            // Float.compare and Double.compare treat NaN as equal to itself and 0.0 as different
            // from -0.0, unlike ==; references compare with Objects.equals, so two null fields
            // match.
            if (Float.compare(this.scaleX, bundle.scaleX) == 0 && Float.compare(this.scaleY, bundle.scaleY) == 0 && Float.compare(this.paddingX, bundle.paddingX) == 0 && Float.compare(this.paddingY, bundle.paddingY) == 0 && Double.compare(this.ratio, bundle.ratio) == 0 && Objects.equals(this.first, bundle.first) && Objects.equals(this.second, bundle.second) && Objects.equals(this.third, bundle.third) && Objects.equals(this.fourth, bundle.fourth) && Objects.equals(this.extra, bundle.extra)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds the floats, then the ratio, then the references in a fixed order with
        // multiplier 31; HashUtil.mixFloatHash receives each further float together with the
        // running value and 31.
        int hash = Float.hashCode(this.scaleX) * 31;
        int mixed = HashUtil.mixFloatHash(this.scaleY, hash, 31);
        int mixed1 = HashUtil.mixFloatHash(this.paddingX, mixed, 31);
        int mixed2 = HashUtil.mixFloatHash(this.paddingY, mixed1, 31);
        int hash1 = (Double.hashCode(this.ratio) + mixed2) * 31;
        // Objects.hashCode gives 0 for a null field, so null references hash without error.
        int hash2 = (Objects.hashCode(this.first) + hash1) * 31;
        int hash3 = (Objects.hashCode(this.second) + hash2) * 31;
        int hash4 = (Objects.hashCode(this.third) + hash3) * 31;
        int hash5 = (Objects.hashCode(this.fourth) + hash4) * 31;
        return Objects.hashCode(this.extra) + hash5;
    }

    @Override
    public final String toString() {
        Double ratioValue = this.ratio;
        Float scaleXValue = this.scaleX;
        Float scaleYValue = this.scaleY;
        Float paddingXValue = this.paddingX;
        Float paddingYValue = this.paddingY;
        Object[] values = new Object[10];
        int index = 0;
        values[0] = this.first;
        values[1] = this.second;
        values[2] = this.third;
        values[3] = this.fourth;
        values[4] = ratioValue;
        values[5] = scaleXValue;
        values[6] = scaleYValue;
        values[7] = paddingXValue;
        values[8] = paddingYValue;
        values[9] = this.extra;
        String[] labels;
        // The label string is a non-empty constant, so split always yields the ten labels a to j,
        // one for each entry in values; the two lengths must stay equal, or the loop reads past
        // values or drops fields.
        if ("a;b;c;d;e;f;g;h;i;j".length() == 0) {
            labels = new String[0];
        } else {
            labels = "a;b;c;d;e;f;g;h;i;j".split(";");
        }
        StringBuilder builder = new StringBuilder(ParamBundle.class.getSimpleName());
        builder.append("[");
        // Labels and values pair by index, e.g. ParamBundle[a=x, b=null, ..., j=y], with a comma
        // and space between entries but none after the last.
        for (; index < labels.length; index++) {
            builder.append(labels[index]);
            builder.append("=");
            builder.append(values[index]);
            if (index != labels.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
