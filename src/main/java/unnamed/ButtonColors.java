/*
 * An immutable set of four packed colors, for the container and content in enabled and disabled
 * form, with value equality, hashing and a readable string. equals compares each pair through
 * LongComparison.equalLongs. hashCode chains the four values with multiplier 31, and toString formats each
 * color with ColorFormat.colorToString.
 */
package unnamed;

public final class ButtonColors {

    public final long color;

    public final long disabledColor;

    public final long contentColor;

    public final long disabledContentColor;

    public ButtonColors(long color, long disabledColor, long contentColor, long disabledContentColor) {
        this.color = color;
        this.disabledColor = disabledColor;
        this.contentColor = contentColor;
        this.disabledContentColor = disabledContentColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ButtonColors)) {
            return false;
        }
        ButtonColors buttonColors = (ButtonColors) obj;
        long otherColor = buttonColors.color;
        int stability = ColorFormat.stability;
        // Colors are compared in field order, and the first difference returns false without
        // checking the rest.
        if (!LongComparison.equalLongs(this.color, otherColor)) {
            return false;
        }
        if (!LongComparison.equalLongs(this.disabledColor, buttonColors.disabledColor)) {
            return false;
        }
        if (!LongComparison.equalLongs(this.contentColor, buttonColors.contentColor)) {
            return false;
        }
        if (!LongComparison.equalLongs(this.disabledContentColor, buttonColors.disabledContentColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int stability = ColorFormat.stability;
        // Follows the same field order as equals, with disabledContentColor's hash added last.
        return Long.hashCode(this.disabledContentColor)
            + GeneralUtils.combineLongHash(
                GeneralUtils.combineLongHash(
                    Long.hashCode(this.color) * 31, 31, this.disabledColor),
                31, this.contentColor);
    }

    @Override
    public final String toString() {
        String colorText = ColorFormat.colorToString(this.color);
        String disabledColorText = ColorFormat.colorToString(this.disabledColor);
        String contentColorText = ColorFormat.colorToString(this.contentColor);
        String disabledContentColorText = ColorFormat.colorToString(this.disabledContentColor);
        // Output shape is ButtonColors(color=..., disabledColor=..., contentColor=...,
        // disabledContentColor=...).
        return HashUtil.appendAndBuild(
            HashUtil.concatToBuilder("ButtonColors(color=", colorText, ", disabledColor=", disabledColorText,
                ", contentColor="),
            contentColorText, ", disabledContentColor=", disabledContentColorText, ")");
    }
}
