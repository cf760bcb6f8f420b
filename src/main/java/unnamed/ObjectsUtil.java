/*
 * Shared object helpers: null-safe equality (the == of Kotlin code), int comparison, text checks,
 * the lateinit failure, the binary search and empty arrays of the sparse and hash maps, the CAM16
 * colour matrices, and launching a coroutine through kotlinx.coroutines.
 */
package unnamed;

import android.graphics.Shader;

import java.util.Objects;

import androidx.compose.runtime.Composer;

import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ObjectsUtil {
    /** Empty keys and values of a new LongObjectSparseArray. */
    public static final long[] k = new long[0];
    public static final Object[] l = new Object[0];
    /** Empty values of a new IntObjectHashMap. */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /** Linear sRGB (0..100) to XYZ, D65. */
    public static final float[][] srgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    /** XYZ to CAM16 cone responses. */
    public static final float[][] xyzToCam16Rgb = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    /** CAM16 cone responses back to XYZ (the inverse of xyzToCam16Rgb). */
    public static final float[][] cam16RgbToXyz = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};

    private ObjectsUtil() {
    }

    // Equality: null equals null, otherwise a.equals(b).

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean objectEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean same(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean sameValue(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean m(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int compareInt(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareInts(float a, float b) {
        return Float.compare(a, b);
    }

    // Text.

    /** Not null and not only whitespace. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Not null and not empty. */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /** SHA-256 of the UTF-8 text as 64 lowercase hex digits (the notification keys' digest). */
    public static String digest(String text) {
        return HashUtil.digest(text);
    }

    public static String hashOf(String text) {
        return HashUtil.digest(text);
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitialized(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    /**
     * Binary search of key in the first size entries of the sorted keys: its index, or the
     * bitwise complement of the index where it would be inserted.
     */
    public static int q(long[] keys, int size, long key) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long value = keys[mid];
            if (value < key) {
                lo = mid + 1;
            } else if (value > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /** An sRGB channel (0..255) as linear light on a 0..100 scale. */
    public static float linearized(int channel) {
        float normalized = channel / 255.0f;
        if (normalized <= 0.040449936f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** Identity check. */
    public static boolean isSame(Object first, Object second) {
        return first == second;
    }

    /** A tile mode number (0 clamp, 1 repeat, 2 mirror, 3 decal) as the platform's TileMode. */
    public static Shader.TileMode toTileMode(int mode) {
        switch (mode) {
            case 1:
                return Shader.TileMode.REPEAT;
            case 2:
                return Shader.TileMode.MIRROR;
            case 3:
                return Shader.TileMode.DECAL;
            default:
                return Shader.TileMode.CLAMP;
        }
    }

    /**
     * Starts block in scope. Bit 0 of defaults means "no context given" (the scope's own is
     * used); the coroutine starts at once (CoroutineStart.DEFAULT).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        CoroutineContext ctx = (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, block);
    }

    public static Job launchIn(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return launch(scope, context, block, defaults);
    }

    /**
     * A canvas composable: runs its draw block on a CanvasArea while composing. The stand-in host
     * shows no drawing, so nothing is emitted.
     */
    public static void canvas(ComposeModifier modifier, kotlin.jvm.functions.Function1 onDraw, androidx.compose.runtime.Composer composer, int changed) {
        onDraw.invoke(new CanvasArea());
    }

    /** Runs effect once the current composition pass has been applied (the runtime's SideEffect). */
    public static void sideEffect(ValueProvider effect, Composer composer) {
        composer.recordSideEffect(() -> {
            effect.value();
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Shows content while visible (the toolkit's AnimatedVisibility). The stand-in runs no enter or
     * exit animation (enter and exit are kept by the caller only): the content appears and goes at
     * once, composed with the VisibilityScope as its receiver.
     */
    public static void animatedVisibility(boolean visible, ComposeModifier modifier, Object enter, Object exit, String label,
            ComposableLambdaImpl content, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(visible ? 1 : 0);
        if (visible) {
            content.invoke(VisibilityScope.INSTANCE, composerImpl, 0);
        }
        composerImpl.endReplaceGroup();
    }
}
