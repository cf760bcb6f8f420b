/*
 * Stand-in for androidx.compose.ui.platform's composition locals (Compose UI for Android can't be
 * had here): the density and window size, by default those of the device's display metrics.
 */
package androidx.compose.ui.platform

import android.content.res.Resources
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

/** What the window gives its content. */
interface WindowInfo {
    /** The size of the window's container, in pixels. */
    val containerSize: IntSize
}

val LocalDensity = staticCompositionLocalOf {
    val metrics = Resources.getSystem().displayMetrics
    Density(metrics.density, metrics.scaledDensity / metrics.density)
}

val LocalWindowInfo = staticCompositionLocalOf<WindowInfo> {
    val metrics = Resources.getSystem().displayMetrics
    object : WindowInfo {
        override val containerSize = IntSize(metrics.widthPixels, metrics.heightPixels)
    }
}
