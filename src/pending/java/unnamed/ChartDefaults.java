/*
 * Holds a default chart style and a byte codec, both built once at class load. A factory turns a
 * width, a height and a font weight into a ChartFrame that uses the default style.
 */
package unnamed;

public abstract class ChartDefaults {
    public static final ChartStyle DEFAULT_STYLE;
    public static final ByteCodec DEFAULT_CODEC;

    static {
        int index = 0;
        ChartStyle style = new ChartStyle(ColorPalette.DEFAULT, index, index);
        DEFAULT_STYLE = style;
        ByteHolder holder = new ByteHolder((byte) 6);
        DEFAULT_CODEC = new ByteCodec(holder, (byte) 1);
    }

    public static final ChartFrame create(float width, float height, FontWeight weight) {
        long coordX = ComposeHelpersKt.pack(width, 4294967296L);
        // Height is multiplied by 1.1719 before packing, while width is packed unscaled.
        float padding = height * 1.1719f;
        long coordY = ComposeHelpersKt.pack(padding, 8589934592L);
        int xAxisInfo = 0;
        ChartFrame chartFrame = new ChartFrame(0L, coordX, weight, 0L, xAxisInfo, coordY, DEFAULT_STYLE, 15597561);
        return chartFrame;
    }
}
