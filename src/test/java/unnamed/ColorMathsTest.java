/*
 * Checks colour conversions against fixed expected values: CAM16 hue, chroma and lightness of sRGB
 * colours with their round trip back to ARGB, and the packed long colour format with its channel
 * readers, alpha copy and string form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21 colours: CAM16 appearance of sRGB colours, and the packed colour format the themes use. */
@RunWith(RobolectricTestRunner.class)
public class ColorMathsTest {

    @Test
    public void cam16OfRedHasItsKnownAppearanceAndConvertsBack() {
        Cam16 red = Cam16.fromArgb(0xFFFF0000);
        // Expected appearance values are compared within small tolerances, since the conversion
        // works in floating point.
        assertEquals(27.41, red.hue, 0.05);
        assertEquals(113.36, red.chroma, 0.1);
        assertEquals(46.45, red.lightness, 0.05);
        assertEquals(0xFFFF0000, red.toArgb(ColorAppearanceModel.DEFAULT));
        // A second colour checks that the round trip back through the default viewing conditions
        // gives the exact ARGB integer, not just red.
        assertEquals(0xFF2196F3, Cam16.fromArgb(0xFF2196F3).toArgb(ColorAppearanceModel.DEFAULT));
        // A grey has no chroma, and J of black is 0.
        assertEquals(0.0, Cam16.fromArgb(0xFF000000).lightness, 1e-4);
    }

    @Test
    public void packedColourReadsItsComponentsAndTakesANewAlpha() {
        long blue = ColorUtils.fromArgb(0xFF2196F3L);
        assertEquals(0xFF2196F3, ColorUtils.toArgb(blue));
        // Channels read back as floats in 0..1, so 0x21 is expected as 33 / 255, about 0.129.
        assertEquals(0x21 / 255f, ColorFormat.red(blue), 1e-6);
        assertEquals(0xF3 / 255f, ColorFormat.blue(blue), 1e-6);
        long faded = ColorFormat.copyWithAlpha(0.3f, ColorFormat.BASE);
        // The expected alpha byte 0x4D is 77, which is 0.3 × 255 = 76.5 rounded up; the colour
        // bytes of the result are zero.
        assertEquals(0x4D000000, ColorUtils.toArgb(faded));
        assertEquals("Color(1.0, 1.0, 1.0, 1.0, sRGB IEC61966-2.1)", ColorFormat.colorToString(ColorFormat.onAccent));
    }
}
