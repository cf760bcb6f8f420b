/*
 * Value class pairing a selected color with a disabled selected color, both packed longs, with
 * equals, hashCode and toString based on those values.
 */
package unnamed;

public final class RadioButtonColors {
    public final long disabledSelectedColor;
    public final long selectedColor;

    public RadioButtonColors(final long selectedColor, final long disabledSelectedColor) {
        super();
        this.selectedColor = selectedColor;
        this.disabledSelectedColor = disabledSelectedColor;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RadioButtonColors)) {
            return false;
        }
        final RadioButtonColors radioButtonColors = (RadioButtonColors)o;
        final int stable = ColorFormat.stability;
        // Both colors must match under LongComparison.equalLongs for two instances to be equal.
        return LongComparison.equalLongs(this.selectedColor, radioButtonColors.selectedColor) && LongComparison.equalLongs(this.disabledSelectedColor, radioButtonColors.disabledSelectedColor);
    }

    @Override
    public final int hashCode() {
        final int stable = ColorFormat.stability;
        // Combines the two as 31 times the selected hash plus the disabled hash; for example,
        // hashes 2 and 5 give 2*31+5 = 67.
        return Long.hashCode(this.disabledSelectedColor) + Long.hashCode(this.selectedColor) * 31;
    }

    @Override
    public final String toString() {
        // Each color is formatted with ColorFormat.toColorString between the literal field labels.
        return GeneralUtils.concatFive("RadioButtonColors(selectedColor=", ColorFormat.toColorString(this.selectedColor), ", disabledSelectedColor=", ColorFormat.toColorString(this.disabledSelectedColor), ")");
    }
}
