/*
 * Stateless builder of Android gradient shaders: each method unpacks packed offsets and forwards
 * them, with colors and stops, to GradientsApi, so the single DEFAULT instance is enough.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.SweepGradient;

public final class GradientFactory {
    public static final GradientFactory DEFAULT = new GradientFactory();

    public final LinearGradient createLinearGradient(long from, long to, long[] colors, float[] stops, int tileMode) {
        // A packed offset stores x as float bits in the high 32 bits and y in the low 32, and the
        // mask keeps the low half before it is cast back to int.
        float x0 = Float.intBitsToFloat((int) (from >> 32));
        float y0 = Float.intBitsToFloat((int) (from & 0xFFFFFFFFL));
        float x1 = Float.intBitsToFloat((int) (to >> 32));
        float y1 = Float.intBitsToFloat((int) (to & 0xFFFFFFFFL));
        // The int tile mode is converted by ObjectsUtil.toTileMode into the form GradientsApi
        // takes.
        return GradientsApi.createLinear(x0, y0, x1, y1, colors, stops, ObjectsUtil.toTileMode(tileMode));
    }

    public final RadialGradient createRadialGradient(long center, float radius, long[] colors, float[] stops, int tileMode) {
        float centerX = Float.intBitsToFloat((int) (center >> 32));
        float centerY = Float.intBitsToFloat((int) (center & 0xFFFFFFFFL));
        return GradientsApi.createRadial(centerX, centerY, radius, colors, stops, ObjectsUtil.toTileMode(tileMode));
    }

    public final SweepGradient createSweepGradient(long center, long[] colors, float[] stops) {
        float centerX = Float.intBitsToFloat((int) (center >> 32));
        float centerY = Float.intBitsToFloat((int) (center & 0xFFFFFFFFL));
        // Sweep gradients take no radius and no tile mode.
        return GradientsApi.createSweep(centerX, centerY, colors, stops);
    }
}
