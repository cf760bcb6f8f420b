/*
 * Immutable set of ten colors for a text field, each held as a long, with value-based equality,
 * hashing and a readable string form. equals compares every color through
 * LongComparison.equalLongs. hashCode folds the colors in constructor order, and toString formats
 * each color with ColorFormat.memberToString before joining them with their labels.
 */
package unnamed;

public final class TextFieldColors {
    /**
     * Fields are declared in alphabetical order, which is not the order the constructor, equals,
     * hashCode and toString use.
     */
    public final long borderColor;
    public final long counterColor;
    public final long counterErrorColor;
    public final long disabledBorderColor;
    public final long disabledIconColor;
    public final long disabledTextColor;
    public final long errorColor;
    public final long iconColor;
    public final long labelColor;
    public final long unfocusedBorderColor;

    /**
     * The parameter order is label, border, unfocused border, error, counter, counter error, icon,
     * disabled icon, disabled text, disabled border. Callers must pass colors in that position
     * order, not in field declaration order.
     */
    public TextFieldColors(long labelColor, long borderColor, long unfocusedBorderColor, long errorColor, long counterColor, long counterErrorColor, long iconColor, long disabledIconColor, long disabledTextColor, long disabledBorderColor) {
        this.labelColor = labelColor;
        this.borderColor = borderColor;
        this.unfocusedBorderColor = unfocusedBorderColor;
        this.errorColor = errorColor;
        this.counterColor = counterColor;
        this.counterErrorColor = counterErrorColor;
        this.iconColor = iconColor;
        this.disabledIconColor = disabledIconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledBorderColor = disabledBorderColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextFieldColors)) {
            return false;
        }
        TextFieldColors textFieldColors = (TextFieldColors) obj;
        int stable = ColorFormat.stable;
        // All ten colors must match. The check follows constructor order and stops at the first
        // mismatch.
        if (!LongComparison.equalLongs(this.labelColor, textFieldColors.labelColor) || !LongComparison.equalLongs(this.borderColor, textFieldColors.borderColor) || !LongComparison.equalLongs(this.unfocusedBorderColor, textFieldColors.unfocusedBorderColor) || !LongComparison.equalLongs(this.errorColor, textFieldColors.errorColor) || !LongComparison.equalLongs(this.counterColor, textFieldColors.counterColor) || !LongComparison.equalLongs(this.counterErrorColor, textFieldColors.counterErrorColor) || !LongComparison.equalLongs(this.iconColor, textFieldColors.iconColor) || !LongComparison.equalLongs(this.disabledIconColor, textFieldColors.disabledIconColor) || !LongComparison.equalLongs(this.disabledTextColor, textFieldColors.disabledTextColor) || !LongComparison.equalLongs(this.disabledBorderColor, textFieldColors.disabledBorderColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int stable = ColorFormat.stable;
        // Starts from labelColor's hash times 31, then passes the result with 31 and each
        // following color, in constructor order, to combineLongHash. disabledBorderColor's hash is
        // added last without a multiplier.
        return Long.hashCode(this.disabledBorderColor) + GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(Long.hashCode(this.labelColor) * 31, 31, this.borderColor), 31, this.unfocusedBorderColor), 31, this.errorColor), 31, this.counterColor), 31, this.counterErrorColor), 31, this.iconColor), 31, this.disabledIconColor), 31, this.disabledTextColor);
    }

    @Override
    public final String toString() {
        // Every color is converted to text first. HashUtil then joins the pieces with their
        // labels, five per call, into TextFieldColors(labelColor=..., ...,
        // disabledBorderColor=...).
        String labelText = ColorFormat.memberToString(this.labelColor);
        String borderText = ColorFormat.memberToString(this.borderColor);
        String unfocusedBorderText = ColorFormat.memberToString(this.unfocusedBorderColor);
        String errorText = ColorFormat.memberToString(this.errorColor);
        String counterText = ColorFormat.memberToString(this.counterColor);
        String counterErrorText = ColorFormat.memberToString(this.counterErrorColor);
        String iconText = ColorFormat.memberToString(this.iconColor);
        String disabledIconText = ColorFormat.memberToString(this.disabledIconColor);
        String disabledTextText = ColorFormat.memberToString(this.disabledTextColor);
        String disabledBorderText = ColorFormat.memberToString(this.disabledBorderColor);
        StringBuilder sb = HashUtil.beginFields("TextFieldColors(labelColor=", labelText, ", borderColor=", borderText, ", unfocusedBorderColor=");
        HashUtil.appendFields(sb, unfocusedBorderText, ", errorColor=", errorText, ", counterColor=");
        HashUtil.appendFields(sb, counterText, ", counterErrorColor=", counterErrorText, ", iconColor=");
        HashUtil.appendFields(sb, iconText, ", disabledIconColor=", disabledIconText, ", disabledTextColor=");
        return HashUtil.closeFields(sb, disabledTextText, ", disabledBorderColor=", disabledBorderText, ")");
    }
}
