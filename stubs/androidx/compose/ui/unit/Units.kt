/*
 * Stand-in for androidx.compose.ui.unit (Compose UI for Android can't be had here): the unit value
 * classes and the Density conversions that the project's Kotlin files use. Dp and TextUnit stay
 * value classes, so Java callers pass them as float and long, as with the real library.
 */
package androidx.compose.ui.unit

import kotlin.math.roundToInt

/** A length in density-independent pixels; NaN is the unspecified length. */
@JvmInline
value class Dp(val value: Float) {
    operator fun plus(other: Dp) = Dp(value + other.value)
    operator fun minus(other: Dp) = Dp(value - other.value)
    operator fun times(other: Float) = Dp(value * other)
    operator fun div(other: Float) = Dp(value / other)
    operator fun compareTo(other: Dp) = value.compareTo(other.value)

    companion object {
        val Hairline = Dp(0f)
        val Unspecified = Dp(Float.NaN)
    }
}

inline val Int.dp: Dp get() = Dp(this.toFloat())
inline val Float.dp: Dp get() = Dp(this)
inline val Double.dp: Dp get() = Dp(this.toFloat())

/** True unless this is Dp.Unspecified. */
inline val Dp.isSpecified: Boolean get() = !value.isNaN()

/**
 * A text size: the unit type in the high 32 bits (0 unspecified, 1 sp, 2 em) and the float value's
 * bits in the low 32 bits, as the real library packs it.
 */
@JvmInline
value class TextUnit(val packedValue: Long) {
    val value: Float get() = Float.fromBits((packedValue and 0xffffffffL).toInt())
    val isSp: Boolean get() = (packedValue ushr 32) == 1L

    companion object {
        val Unspecified = TextUnit(Float.NaN.toBits().toLong() and 0xffffffffL)
    }
}

fun TextUnit(value: Float, type: Long): TextUnit = TextUnit((type shl 32) or (value.toBits().toLong() and 0xffffffffL))

val Float.sp: TextUnit get() = TextUnit(this, 1L)
val Int.sp: TextUnit get() = TextUnit(this.toFloat(), 1L)

/** A velocity in pixels per second: x in the high 32 bits, y in the low 32 bits. */
@JvmInline
value class Velocity(val packedValue: Long) {
    val x: Float get() = Float.fromBits((packedValue ushr 32).toInt())
    val y: Float get() = Float.fromBits((packedValue and 0xffffffffL).toInt())
    operator fun minus(other: Velocity) = Velocity(x - other.x, y - other.y)
    operator fun plus(other: Velocity) = Velocity(x + other.x, y + other.y)
    override fun toString() = "($x, $y) px/sec"

    companion object {
        val Zero = Velocity(0f, 0f)
    }
}

fun Velocity(x: Float, y: Float): Velocity =
    Velocity((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL))

/** A size in whole pixels: width in the high 32 bits, height in the low 32 bits. */
@JvmInline
value class IntSize(val packedValue: Long) {
    val width: Int get() = (packedValue shr 32).toInt()
    val height: Int get() = packedValue.toInt()

    companion object {
        val Zero = IntSize(0, 0)
    }
}

fun IntSize(width: Int, height: Int): IntSize = IntSize((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))

/** Lets a layout say how big its child may be: from min to max, in pixels, on each axis. */
class Constraints(val minWidth: Int = 0, val maxWidth: Int = Infinity, val minHeight: Int = 0, val maxHeight: Int = Infinity) {
    val hasBoundedWidth: Boolean get() = maxWidth != Infinity
    val hasBoundedHeight: Boolean get() = maxHeight != Infinity

    fun copy(minWidth: Int = this.minWidth, maxWidth: Int = this.maxWidth, minHeight: Int = this.minHeight, maxHeight: Int = this.maxHeight) =
        Constraints(minWidth, maxWidth, minHeight, maxHeight)

    override fun equals(other: Any?) = other is Constraints && other.minWidth == minWidth && other.maxWidth == maxWidth &&
        other.minHeight == minHeight && other.maxHeight == maxHeight

    override fun hashCode() = ((minWidth * 31 + maxWidth) * 31 + minHeight) * 31 + maxHeight

    companion object {
        const val Infinity = Int.MAX_VALUE

        fun fixed(width: Int, height: Int) = Constraints(width, width, height, height)
    }
}

/** Screen density and font scale, with the conversions between px, dp and sp. */
interface Density {
    val density: Float
    val fontScale: Float

    fun Dp.toPx(): Float = value * density
    fun Dp.roundToPx(): Int = toPx().let { if (it.isInfinite()) Constraints.Infinity else it.roundToInt() }
    fun Dp.toSp(): TextUnit = TextUnit(value / fontScale, 1L)
    fun TextUnit.toPx(): Float = toDp().toPx()
    fun TextUnit.toDp(): Dp = Dp(value * fontScale)
    fun TextUnit.roundToPx(): Int = toPx().roundToInt()
    fun Int.toDp(): Dp = Dp(this / density)
    fun Float.toDp(): Dp = Dp(this / density)
}

fun Density(density: Float, fontScale: Float = 1f): Density = DensityImpl(density, fontScale)

private data class DensityImpl(override val density: Float, override val fontScale: Float) : Density

/** The reading direction of a layout. */
enum class LayoutDirection { Ltr, Rtl }
