/*
 * Holds shared default constants, each set once in the static initializer; some are packed into
 * longs by ComposeHelpersKt helpers.
 */
package unnamed;

public abstract class FieldDefaults
{
    public static final long textSize;
    public static final float strokeWidth;
    public static final float horizontalPadding;
    public static final float minHeight;
    public static final float verticalPadding;
    public static final long labelSize;
    public static final float spacing;
    public static final ColorRole contentColor;
    /**
     * maxLines is a compile-time constant, so callers inline the value 5 instead of reading it
     * from this class.
     */
    public static final byte maxLines = 5;
    public static final AxisAlignment shape;
    public static final long disabledAlpha;
    // The text field's defaults (ColorTints): indicator thicknesses, content paddings by shape
    // (packed as PaddingCalc reads them), the floating label's size and paddings, the icon size.
    public static final float indicatorThickness = 1.0f;
    public static final float focusedIndicatorThickness = 2.0f;
    public static final float unfocusedIndicatorThickness = 1.0f;
    public static final long rectanglePadding = MapUtils.offsetOf(16.0f, 16.0f);
    public static final long linePadding = MapUtils.offsetOf(0.0f, 8.0f);
    public static final long nonePadding = MapUtils.offsetOf(0.0f, 0.0f);
    public static final long labelFontSize = ComposeHelpersKt.packIntToLong(12);
    public static final float labelStartPadding = 4.0f;
    public static final float labelEndPadding = 4.0f;
    public static final float iconSize = 24.0f;

    /**
     * The text field's default colours; accent, when specified (not 0 or unspecified), replaces
     * the primary purple of the label, highlight, selection and focused outline.
     */
    public static BrushSpec colors(long accent, ComposerImpl composer, int defaults) {
        long primary = accent == 0L || accent == ColorFormat.UNSPECIFIED ? 0xFF6750A4L << 32 : accent;
        long outline = 0xFF79747EL << 32;
        long disabled = 0x611C1B1FL << 32;
        return new BrushSpec(outline, disabled, primary, primary, primary, disabled, primary);
    }

    static {
        // The types decide what is stored: shape holds a HorizontalAlignment and contentColor a
        // TextWeight.
        shape = UiConstants.centerHorizontally;
        textSize = ComposeHelpersKt.packIntToLong(14);
        horizontalPadding = 12.0f;
        verticalPadding = 8.0f;
        contentColor = ColorRole.NORMAL;
        labelSize = ComposeHelpersKt.packIntToLong(20);
        minHeight = 24.0f;
        spacing = 8.0f;
        strokeWidth = 1.0f;
        disabledAlpha = ComposeHelpersKt.packFloatToLong(0.1f, 4294967296L);
    }
}
