/*
 * Stand-in for androidx.compose.ui.layout (Compose UI for Android can't be had here). Layout
 * composes its children, which show as the host's views; measuring and placing are left to the
 * host, so the measure policy is kept but not run by the stand-in itself.
 */
package androidx.compose.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** A child that can be measured once under constraints. */
interface Measurable {
    /** What the child's modifiers left for its parent, such as a layoutId. */
    val parentData: Any?

    fun measure(constraints: Constraints): Placeable
}

/** A measured child: its size, and the place its parent gives it. */
abstract class Placeable {
    var width: Int = 0
        protected set
    var height: Int = 0
        protected set

    protected abstract fun placeAt(x: Int, y: Int)

    abstract class PlacementScope {
        fun Placeable.place(x: Int, y: Int) = placeAt(x, y)
        fun Placeable.placeRelative(x: Int, y: Int) = placeAt(x, y)
    }
}

/** The result of a measure pass: the layout's size and the block that places its children. */
interface MeasureResult {
    val width: Int
    val height: Int
    fun placeChildren()
}

interface MeasureScope : Density {
    val layoutDirection: LayoutDirection

    fun layout(width: Int, height: Int, placementBlock: Placeable.PlacementScope.() -> Unit): MeasureResult =
        object : MeasureResult {
            override val width = width
            override val height = height
            override fun placeChildren() = placementBlock(object : Placeable.PlacementScope() {})
        }
}

fun interface MeasurePolicy {
    fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult
}

/** Composes content under a measure policy. */
@Composable
fun Layout(content: @Composable () -> Unit, modifier: Modifier = Modifier, measurePolicy: MeasurePolicy) {
    content()
}

/** Tags a child so that its parent's measure policy can find it. */
class LayoutIdModifier(val layoutId: Any) : Modifier.Element

fun Modifier.layoutId(layoutId: Any): Modifier = this then LayoutIdModifier(layoutId)

/** The id a child was tagged with, or null. */
val Measurable.layoutId: Any?
    get() = (parentData as? LayoutIdModifier)?.layoutId
