/*
 * A text style: colour (packed, 16 for unspecified), font size and line height (packed text units,
 * see PackedTextUnit; 0 for unspecified) and font weight (null for the default).
 */
package unnamed;

import java.util.Objects;

public final class ChartFrame {
    public final long color;
    public final long fontSize;
    public final ColorRole fontWeight;
    public final long lineHeight;

    public ChartFrame(long color, long fontSize, ColorRole fontWeight, long lineHeight) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.lineHeight = lineHeight;
    }

    /**
     * A copy with the given values; a set bit of mask keeps the style's own value instead (bit 0
     * colour, 1 font size, 2 font weight, 3 line height).
     */
    public static ChartFrame copy(ChartFrame style, long color, long fontSize, ColorRole fontWeight, long lineHeight, int mask) {
        return new ChartFrame((mask & 1) != 0 ? style.color : color, (mask & 2) != 0 ? style.fontSize : fontSize,
                (mask & 4) != 0 ? style.fontWeight : fontWeight, (mask & 8) != 0 ? style.lineHeight : lineHeight);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChartFrame)) {
            return false;
        }
        ChartFrame o = (ChartFrame) other;
        return color == o.color && fontSize == o.fontSize && Objects.equals(fontWeight, o.fontWeight) && lineHeight == o.lineHeight;
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, fontSize, fontWeight, lineHeight);
    }
}
