/*
 * Toolkit helpers: the density of a context (its display density and font scale) and the order
 * of two longs.
 */
package unnamed;

import android.content.Context;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static Density densityOf(Context context) {
        return new DensityImpl(context.getResources().getDisplayMetrics().density,
                context.getResources().getConfiguration().fontScale);
    }

    /** Signed order of two longs: negative, zero or positive as a is below, equal to or above b. */
    public static int compareLongs(long a, long b) {
        return Long.compare(a, b);
    }
}
