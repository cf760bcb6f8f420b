/*
 * Toolkit helpers: the density of a context (its display density and font scale).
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
}
