/*
 * The colour scheme of the phone maker's (COUI) look, in a light and a dark variant. The colours
 * are the stand-in's own (the maker's theme library can't be had here): dark text on light
 * surfaces, or light text on dark ones, with a blue accent. Colours are packed (ColorFormat); the
 * state fields hold a ColorFormat. Card and status code read it as a ThemeColorsHolder.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

public final class ReduceMotionState extends ThemeColorsHolder {
    public static final ReduceMotionState LIGHT = new ReduceMotionState(false);
    public static final ReduceMotionState DARK = new ReduceMotionState(true);

    public final boolean dark;
    private final long textPrimary;
    private final long textSecondary;
    private final long textTertiary;
    private final long textDisabled;
    private final long primary;
    private final long background;
    private final long divider;
    private final long error;
    public final ParcelableMutableState accentColor;
    public final ParcelableMutableState cursorColorState;
    public final ParcelableMutableState previewBackground;

    private ReduceMotionState(boolean dark) {
        super(state(ColorUtils.fromArgb(dark ? 0xFF1F1F1FL : 0xFFFFFFFFL)), state(ColorUtils.fromArgb(dark ? 0xFF2C2C2CL : 0xFFEBEBEBL)));
        this.dark = dark;
        long base = dark ? ColorFormat.WHITE : ColorFormat.BLACK;
        textPrimary = ColorFormat.copyWithAlpha(0.9f, base);
        textSecondary = ColorFormat.copyWithAlpha(0.55f, base);
        textTertiary = ColorFormat.copyWithAlpha(0.3f, base);
        textDisabled = ColorFormat.copyWithAlpha(0.26f, base);
        divider = ColorFormat.copyWithAlpha(0.12f, base);
        primary = ColorUtils.fromArgb(dark ? 0xFF4A7FFFL : 0xFF2660F5L);
        background = ColorUtils.fromArgb(dark ? 0xFF000000L : 0xFFF5F5F5L);
        error = ColorUtils.fromArgb(dark ? 0xFFFF5B5BL : 0xFFE53935L);
        accentColor = state(primary);
        cursorColorState = state(primary);
        previewBackground = state(ColorUtils.fromArgb(dark ? 0xFF2A2A2AL : 0xFFE8E8E8L));
    }

    private static ParcelableMutableState state(long color) {
        return new ParcelableMutableState(new ColorFormat(color), SnapshotStateKt.structuralEqualityPolicy());
    }

    public long textPrimary() {
        return textPrimary;
    }

    public long textSecondary() {
        return textSecondary;
    }

    public long textTertiary() {
        return textTertiary;
    }

    public long textDisabled() {
        return textDisabled;
    }

    public long primary() {
        return primary;
    }

    public long background() {
        return background;
    }

    public long divider() {
        return divider;
    }

    public long error() {
        return error;
    }

    /** The accent colour. */
    public long getColor() {
        return primary;
    }

    @Override
    public long contentColor() {
        return textPrimary;
    }

    @Override
    public long primaryColor() {
        return primary;
    }

    @Override
    public long secondaryColor() {
        return textSecondary;
    }
}
