/*
 * Stand-in for androidx.compose.ui.graphics.drawscope.DrawScope (Compose UI for Android can't be
 * had here): the drawing calls that the project's Kotlin files make, over the area being drawn.
 */
package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density

interface DrawScope : Density {
    /** The size of the area being drawn. */
    val size: Size

    fun drawRect(color: Color, topLeft: Offset = Offset.Zero, size: Size = this.size, alpha: Float = 1f)
}
