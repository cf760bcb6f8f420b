/*
 * The colours of a COUI text field (packed): cursor, text, label, placeholder, disabled text,
 * primary (focused) and container.
 */
package unnamed;

public final class CouiTextFieldColors {
    public final long cursorColor;
    public final long textColor;
    public final long labelColor;
    public final long placeholderColor;
    public final long disabledTextColor;
    public final long primaryColor;
    public final long containerColor;

    public CouiTextFieldColors(long cursorColor, long textColor, long labelColor, long placeholderColor, long disabledTextColor,
            long primaryColor, long containerColor) {
        this.cursorColor = cursorColor;
        this.textColor = textColor;
        this.labelColor = labelColor;
        this.placeholderColor = placeholderColor;
        this.disabledTextColor = disabledTextColor;
        this.primaryColor = primaryColor;
        this.containerColor = containerColor;
    }
}
