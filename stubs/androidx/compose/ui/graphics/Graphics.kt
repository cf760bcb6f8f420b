/*
 * Stand-in for androidx.compose.ui.graphics (Compose UI for Android can't be had here): Color as a
 * value class over the same packed long as the real library (an sRGB colour holds its ARGB int in
 * the high 32 bits; 16 is Color.Unspecified), Shape, and the graphicsLayer modifier. Java callers
 * pass colours as long.
 */
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

@JvmInline
value class Color(val value: ULong) {
    /** The ARGB int of an sRGB colour. */
    fun toArgb(): Int = (value shr 32).toInt()
    val alpha: Float get() = ((value shr 56).toInt() and 0xff) / 255f
    val red: Float get() = ((value shr 48).toInt() and 0xff) / 255f
    val green: Float get() = ((value shr 40).toInt() and 0xff) / 255f
    val blue: Float get() = ((value shr 32).toInt() and 0xff) / 255f

    fun copy(alpha: Float): Color {
        val a = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt()
        return Color((toArgb() and 0x00ffffff) or (a shl 24))
    }

    companion object {
        val Black = Color(0xFF000000.toInt())
        val White = Color(0xFFFFFFFF.toInt())
        val Transparent = Color(0)
        val Unspecified = Color(16UL)
    }
}

/** An sRGB colour from its ARGB int. */
fun Color(color: Int): Color = Color((color.toULong() and 0xffffffffUL) shl 32)

/** An sRGB colour from an ARGB value held in a long, such as 0xFF2196F3. */
fun Color(color: Long): Color = Color(color.toInt())

inline val Color.isSpecified: Boolean get() = value != 16UL

/** The outline of a shape: the stand-in keeps only its bounding rectangle. */
class Outline(val width: Float, val height: Float)

/** A shape gives the outline that clip, background and shadow follow. */
interface Shape {
    fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline(size.width, size.height)
}

val RectangleShape: Shape = object : Shape {}

/** What a graphicsLayer block may set; the stand-in keeps the values and draws nothing. */
interface GraphicsLayerScope : Density {
    var alpha: Float
    var scaleX: Float
    var scaleY: Float
    var translationX: Float
    var translationY: Float
}

/** The graphicsLayer modifier: holds the block that is run when the layer is drawn. */
class GraphicsLayerModifier(val block: GraphicsLayerScope.() -> Unit) : Modifier.Element

fun Modifier.graphicsLayer(block: GraphicsLayerScope.() -> Unit): Modifier = this then GraphicsLayerModifier(block)
