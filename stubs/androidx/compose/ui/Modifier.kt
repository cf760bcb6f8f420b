/*
 * Stand-in for androidx.compose.ui.Modifier and Alignment (Compose UI for Android can't be had
 * here). A modifier is a chain of elements; the stand-in keeps the chain so that it can be read,
 * but lays out and draws nothing from it.
 */
package androidx.compose.ui

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

interface Modifier {
    /** Folds the elements of this chain from the first to the last. */
    fun <R> foldIn(initial: R, operation: (R, Element) -> R): R

    fun any(predicate: (Element) -> Boolean): Boolean = foldIn(false) { found, element -> found || predicate(element) }

    infix fun then(other: Modifier): Modifier = if (other === Modifier) this else CombinedModifier(this, other)

    /** One link of a modifier chain. */
    interface Element : Modifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = operation(initial, this)
    }

    /** The empty modifier. */
    companion object : Modifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = initial
        override fun then(other: Modifier): Modifier = other
        override fun toString() = "Modifier"
    }
}

/** Two modifier chains, the outer one first. */
class CombinedModifier(private val outer: Modifier, private val inner: Modifier) : Modifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)

    override fun equals(other: Any?) = other is CombinedModifier && outer == other.outer && inner == other.inner
    override fun hashCode() = outer.hashCode() + 31 * inner.hashCode()
}

/** Places content of a given size in a space: bias -1 is the start or top, 1 the end or bottom. */
fun interface Alignment {
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): Long

    companion object {
        val TopStart: Alignment = BiasAlignment(-1f, -1f)
        val TopCenter: Alignment = BiasAlignment(0f, -1f)
        val CenterStart: Alignment = BiasAlignment(-1f, 0f)
        val Center: Alignment = BiasAlignment(0f, 0f)
        val CenterEnd: Alignment = BiasAlignment(1f, 0f)
        val BottomStart: Alignment = BiasAlignment(-1f, 1f)
    }
}

/** An alignment by horizontal and vertical bias; align gives the packed x (high) and y (low). */
data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): Long {
        val centerX = (space.width - size.width) / 2f
        val centerY = (space.height - size.height) / 2f
        val bias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -horizontalBias
        val x = (centerX * (1 + bias)).roundToInt()
        val y = (centerY * (1 + verticalBias)).roundToInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }
}
