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
