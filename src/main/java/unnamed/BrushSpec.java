/*
 * The colours of a text field (ColorTints.TextField; FieldDefaults.colors gives the defaults):
 * its indicator and outline when enabled and when disabled, the label (primaryColor), the
 * highlighted indicator and cursor (secondaryColor), the selection tint, the text of a disabled
 * field, and the colour the outline turns to while focused (blendColor, OutlineDrawer). Packed
 * colours; a value: equal when all colours are.
 */
package unnamed;

public final class BrushSpec {
    public final long enabledColor;
    public final long disabledColor;
    public final long primaryColor;
    public final long secondaryColor;
    public final long selectionColor;
    public final long disabledTextColor;
    public final long blendColor;

    public BrushSpec(long enabledColor, long disabledColor, long primaryColor, long secondaryColor, long selectionColor, long disabledTextColor, long blendColor) {
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.selectionColor = selectionColor;
        this.disabledTextColor = disabledTextColor;
        this.blendColor = blendColor;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BrushSpec)) {
            return false;
        }
        BrushSpec o = (BrushSpec) other;
        return enabledColor == o.enabledColor && disabledColor == o.disabledColor && primaryColor == o.primaryColor
                && secondaryColor == o.secondaryColor && selectionColor == o.selectionColor
                && disabledTextColor == o.disabledTextColor && blendColor == o.blendColor;
    }

    @Override
    public int hashCode() {
        long[] all = {enabledColor, disabledColor, primaryColor, secondaryColor, selectionColor, disabledTextColor, blendColor};
        return java.util.Arrays.hashCode(all);
    }
}
