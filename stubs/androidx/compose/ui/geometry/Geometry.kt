/*
 * Stand-in for androidx.compose.ui.geometry (Compose UI for Android can't be had here): Offset and
 * Size packed into a long as two float bit patterns, x or width in the high half.
 */
package androidx.compose.ui.geometry

import kotlin.math.sqrt

@JvmInline
value class Offset(val packedValue: Long) {
    val x: Float get() = Float.fromBits((packedValue ushr 32).toInt())
    val y: Float get() = Float.fromBits((packedValue and 0xffffffffL).toInt())
    operator fun minus(other: Offset) = Offset(x - other.x, y - other.y)
    operator fun plus(other: Offset) = Offset(x + other.x, y + other.y)
    operator fun times(operand: Float) = Offset(x * operand, y * operand)
    fun getDistance(): Float = sqrt(x * x + y * y)
    override fun toString() = "Offset($x, $y)"

    companion object {
        val Zero = Offset(0f, 0f)
        val Unspecified = Offset(Float.NaN, Float.NaN)
    }
}

fun Offset(x: Float, y: Float): Offset = Offset((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL))

@JvmInline
value class Size(val packedValue: Long) {
    val width: Float get() = Float.fromBits((packedValue ushr 32).toInt())
    val height: Float get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    companion object {
        val Zero = Size(0f, 0f)
        val Unspecified = Size(Float.NaN, Float.NaN)
    }
}

fun Size(width: Float, height: Float): Size = Size((width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xffffffffL))
