/*
 * The colour scheme of the Material look, in a light and a dark variant (the stand-in's own
 * colours: a Material baseline with a blue primary). Colours are packed (ColorFormat); the state
 * fields hold a ColorFormat.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

public final class MaterialColorScheme {
    public static final MaterialColorScheme LIGHT = new MaterialColorScheme(false);
    public static final MaterialColorScheme DARK = new MaterialColorScheme(true);

    public final boolean dark;
    private final long primary;
    private final long onSurface;
    private final long background;
    private final long outline;
    public final ParcelableMutableState dividerColorState;
    public final ParcelableMutableState headingColorState;
    /** The background behind the watch image editor's preview in the light look. */
    public final ParcelableMutableState color46;

    private MaterialColorScheme(boolean dark) {
        this.dark = dark;
        primary = ColorUtils.fromArgb(dark ? 0xFFA8C7FAL : 0xFF0B57D0L);
        onSurface = ColorUtils.fromArgb(dark ? 0xFFE3E3E3L : 0xFF1F1F1FL);
        background = ColorUtils.fromArgb(dark ? 0xFF131314L : 0xFFFFFFFFL);
        outline = ColorUtils.fromArgb(dark ? 0xFF8E918FL : 0xFF747775L);
        dividerColorState = new ParcelableMutableState(new ColorFormat(ColorUtils.fromArgb(dark ? 0xFF444746L : 0xFFC4C7C5L)),
                SnapshotStateKt.structuralEqualityPolicy());
        headingColorState = new ParcelableMutableState(new ColorFormat(primary), SnapshotStateKt.structuralEqualityPolicy());
        color46 = new ParcelableMutableState(new ColorFormat(ColorUtils.fromArgb(dark ? 0xFF2A2A2AL : 0xFFE8E8E8L)), SnapshotStateKt.structuralEqualityPolicy());
    }

    public long getPrimary() {
        return primary;
    }

    public long onSurface() {
        return onSurface;
    }

    public long getBackground() {
        return background;
    }

    public long getOutline() {
        return outline;
    }
}
