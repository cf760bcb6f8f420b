/*
 * The values a text span takes for what it leaves unset: black text of 14 sp, no letter spacing
 * (0 sp) and a transparent background (packed colours and text units, see ColorUtils and
 * TextUnitKt).
 */
package unnamed;

public final class SpanDefaults {
    public static final TextColor foreground = new PlainColor(ColorUtils.fromArgb(0xFF000000L));
    public static final long fontSize = TextUnitKt.pack(14.0f, 1L << 32);
    public static final long letterSpacing = TextUnitKt.pack(0.0f, 1L << 32);
    public static final long background = ColorUtils.fromArgb(0L);

    private SpanDefaults() {
    }
}
