/*
 * Static float helpers. areaScale maps a width and height to a factor between 1.03 and 1.2, and
 * factorPair returns a stretch together with its reciprocal. clampSigned and softSaturate bound a
 * value while keeping its sign, and curveParams packs two derived terms into SpringParams.
 */
package unnamed;

import kotlin.Pair;

public abstract class ColorMath {
    public static final float EPSILON = 0.0005f;
    public static final float SCALE_LIMIT = 0.5f;
    public static final float SCALE_LOW = 0.3f;
    public static final float SCALE_STEP = 0.002f;
    public static final Float3 ORIGIN_VECTOR = new Float3(0.55026454f, 0.8915344f, 0.18783069f);

    public static float areaScale(float f, float f2) {
        int i = (int) (f * f2);
        float max = Math.max(f, f2);
        float min = Math.min(f, f2);
        // A small area, or a zero side, gives the fixed 1.2.
        if (!(i <= 38416.0f) && min != 0.0f) {
            // For example, 392 by 196 gives i=76832 and a side ratio of 2, so 0.015 + ln2*0.35 ≈
            // 0.258, and 0.17*(1-0.258)+1.03 ≈ 1.156; larger or more elongated areas sink toward
            // the 1.03 floor.
            return Math.max(0.17000008f * (float) (1.0d - Math.min(0.015d * ((max / min) - 1.0f) + Math.log(i / 38416.0d) * 0.35d, 1.0d)) + 1.03f, 1.03f);
        }
        return 1.2f;
    }

    public static Pair factorPair(float f, float f2, float f3, boolean z) {
        float f4 = 1.0f;
        Float valueOf = Float.valueOf(1.0f);
        if (f <= 0.0f || f2 <= 0.0f) {
            return new Pair(valueOf, valueOf);
        }
        // The stretch moves from 1 toward f3 by softSaturate(f,0.55,f2)/f2, which lies in (0,1);
        // with f=f2 and f3=2 that is 1.355, with reciprocal 0.738.
        float f5 = (f3 - 1.0f) * (softSaturate(f, 0.55f, f2) / f2) + 1.0f;
        if (f5 > 0.0f) {
            f4 = 1.0f / f5;
        }
        // z puts the stretch first, otherwise the reciprocal comes first.
        return z ? new Pair(Float.valueOf(f5), Float.valueOf(f4)) : new Pair(Float.valueOf(f4), Float.valueOf(f5));
    }

    public static float clampSigned(float f, float f2, float f3) {
        float signum;
        // A non-positive limit returns f unchanged.
        if (f3 <= 0.0f) {
            return f;
        }
        float abs = Math.abs(f);
        // At or past the limit the result is ±f3.
        if (abs >= f3) {
            signum = Math.signum(f);
        } else {
            float f4 = f3 - abs;
            if (f2 <= 0.0f || f4 <= 0.0f) {
                return f;
            }
            // For example, f=0.5, f2=1, f3=2 gives 2*0.5/(1.5*1) ≈ 0.667.
            f3 = (f3 * abs) / (f4 * f2);
            signum = Math.signum(f);
        }
        return signum * f3;
    }

    // Saturating curve that approaches ±f3 as |f| grows
    public static float softSaturate(float f, float f2, float f3) {
        // For example, |f| = f3/f2 gives exactly half of f3, keeping f's sign.
        return f3 <= 0.0f ? 0.0f : Math.signum(f) * ((1.0f - (1.0f / ((Math.abs(f) * f2 / f3) + 1.0f))) * f3);
    }

    public static SpringParams curveParams(float f, float f2, float f3) {
        // The second value is (2π/f)², and the first is 1−f2 floored at 0.
        float f4 = 6.2831855f / f;
        float f5 = 1.0f - f2;
        if (f5 < 0.0f) {
            f5 = 0.0f;
        }
        return new SpringParams(f5, f4 * f4, Float.valueOf(f3));
    }
}
