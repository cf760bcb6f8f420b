/*
 * Stand-in for androidx.compose.foundation.layout (Compose UI for Android can't be had here): Box,
 * which composes its content, and the window insets that padding modifiers name. The stand-in's
 * window has no system bars or cutouts, so every inset is zero.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** The receiver of a Box's content. */
interface BoxScope

private object BoxScopeInstance : BoxScope

/** Stacks its content in one box. */
@Composable
fun Box(modifier: Modifier = Modifier, contentAlignment: Alignment = Alignment.TopStart, content: @Composable BoxScope.() -> Unit) {
    BoxScopeInstance.content()
}

/** Which sides of the window insets count: a bit set of left, right, top and bottom. */
@JvmInline
value class WindowInsetsSides(val value: Int) {
    operator fun plus(other: WindowInsetsSides) = WindowInsetsSides(value or other.value)
    fun has(side: WindowInsetsSides) = value and side.value == side.value

    companion object {
        val Left = WindowInsetsSides(1)
        val Right = WindowInsetsSides(2)
        val Top = WindowInsetsSides(4)
        val Bottom = WindowInsetsSides(8)
        val Horizontal = WindowInsetsSides(3)
        val Vertical = WindowInsetsSides(12)
    }
}

/** The parts of the window that system bars or cutouts cover, in pixels. */
interface WindowInsets {
    fun getLeft(density: Density, layoutDirection: LayoutDirection): Int
    fun getTop(density: Density): Int
    fun getRight(density: Density, layoutDirection: LayoutDirection): Int
    fun getBottom(density: Density): Int

    companion object
}

/** Insets of fixed pixel sizes. */
class FixedInsets(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) : WindowInsets {
    override fun getLeft(density: Density, layoutDirection: LayoutDirection) = left
    override fun getTop(density: Density) = top
    override fun getRight(density: Density, layoutDirection: LayoutDirection) = right
    override fun getBottom(density: Density) = bottom
}

private val NoInsets = FixedInsets(0, 0, 0, 0)

val WindowInsets.Companion.systemBars: WindowInsets get() = NoInsets
val WindowInsets.Companion.navigationBars: WindowInsets get() = NoInsets
val WindowInsets.Companion.displayCutout: WindowInsets get() = NoInsets

/** Only the given sides of these insets; the others read zero. */
fun WindowInsets.only(sides: WindowInsetsSides): WindowInsets {
    val insets = this
    return object : WindowInsets {
        override fun getLeft(density: Density, layoutDirection: LayoutDirection) =
            if (sides.has(WindowInsetsSides.Left)) insets.getLeft(density, layoutDirection) else 0
        override fun getTop(density: Density) = if (sides.has(WindowInsetsSides.Top)) insets.getTop(density) else 0
        override fun getRight(density: Density, layoutDirection: LayoutDirection) =
            if (sides.has(WindowInsetsSides.Right)) insets.getRight(density, layoutDirection) else 0
        override fun getBottom(density: Density) = if (sides.has(WindowInsetsSides.Bottom)) insets.getBottom(density) else 0
    }
}

class InsetsPaddingModifier(val insets: WindowInsets) : Modifier.Element

fun Modifier.windowInsetsPadding(insets: WindowInsets): Modifier = this then InsetsPaddingModifier(insets)
