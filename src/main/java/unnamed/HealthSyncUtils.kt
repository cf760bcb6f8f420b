/*
 * Gathers stateless helpers for packed float bit math, text-layout line lookup, pointer-change
 * tests, a signed-distance field used to build cubic curve segments, and Compose-runtime code that
 * keeps values, animations and layout nodes in the slot table. (Its second group, the health-sync
 * time windows, stands in HealthSyncWindows, and its text-style merge in HealthSyncTextStyles.
 * The members that wait for types not in the build yet, the Compose functions among them, stand in
 * the piece HealthSyncUtils.2.kt in src/pending.) The Compose functions share one slot pattern: cast to ComposerImpl, read
 * rememberedValue, compare it with the empty sentinel, and write back with updateRememberedValue.
 * They repeat this in the same order on every composition.
 */
package unnamed

import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.text.Layout
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.input.pointer.PointerInputChange
import java.io.BufferedInputStream
import java.io.EOFException
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.ArrayDeque
import java.util.Collections
import java.util.StringJoiner
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Holds no fields, so calls may come in any order, except that the Composer-taking functions must
 * make their slot reads in a fixed sequence.
 */
object HealthSyncUtils {

    /**
     * Builds the error text for a value the saveable registry cannot store, putting the value in
     * through its toString.
     */
    fun unsavableMessage(value: Any?): String =
        "$value cannot be saved using the current SaveableStateRegistry. The default " +
            "implementation only supports types which can be stored inside the Bundle. Please " +
            "consider implementing a custom Saver for this class and pass it to " +
            "rememberSaveable()."


    /**
     * Two floats are packed as raw bits, the first in the high 32 bits and the second in the low
     * 32. Each is halved and repacked. Masking the low word with 0xFFFFFFFF before the OR stops a
     * negative second float's sign extension from overwriting the high word. Example: (4.0f,
     * 10.0f) becomes (2.0f, 5.0f).
     */
    fun halveFloatPair(packed: Long): Long {
        val first = Float.fromBits((packed shr 32).toInt()) / 2.0f
        val second = Float.fromBits((packed and 0xFFFFFFFFL).toInt()) / 2.0f
        return (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xFFFFFFFFL)
    }


    /**
     * A down transition counts when the pointer is pressed now, was not pressed before, and the
     * change is not consumed. The IgnoringConsumed variants drop the consumed check.
     */
    fun isNewlyPressed(change: PointerInputChange): Boolean =
        !change.isConsumed && !change.previousPressed && change.pressed

    /**
     * An up transition counts when the pointer was pressed, is not pressed now, and the change is
     * not consumed.
     */
    fun isNewlyReleased(change: PointerInputChange): Boolean =
        !change.isConsumed && change.previousPressed && !change.pressed

    // A pointer's down and up transitions whether or not the change was consumed.
    @JvmStatic
    fun isNewlyPressedIgnoringConsumed(change: PointerInputChange): Boolean =
        !change.previousPressed && change.pressed

    @JvmStatic
    fun isNewlyReleasedIgnoringConsumed(change: PointerInputChange): Boolean =
        change.previousPressed && !change.pressed


    fun getLineForOffsetAdjusted(layout: Layout, offset: Int, upstream: Boolean): Int {
        if (offset <= 0) return 0
        val text = layout.text
        if (offset >= text.length) return layout.lineCount - 1
        val lineForOffset = layout.getLineForOffset(offset)
        val lineStart = layout.getLineStart(lineForOffset)
        val lineEnd = layout.getLineEnd(lineForOffset)
        if (lineStart != offset) {
            if (lineEnd != offset || upstream) return lineForOffset
            return lineForOffset + 1
        }
        if (!upstream) return lineForOffset
        return lineForOffset - 1
    }


    // Central-difference gradient of the signed distance at (x, y).
    @JvmStatic
    fun numericGradient2(
        x: Double,
        y: Double,
        halfWidth: Double,
        radius: Double,
        blend: Double
    ): DoubleArray =
        doubleArrayOf(
            ((computeSignedDistance(
                x + 1.0E-4,
                y,
                halfWidth,
                radius,
                blend
            ) - computeSignedDistance(
                x - 1.0E-4,
                y,
                halfWidth,
                radius,
                blend
            )) / 2.0E-4),
            ((computeSignedDistance(
                x,
                y + 1.0E-4,
                halfWidth,
                radius,
                blend
            ) - computeSignedDistance(
                x,
                y - 1.0E-4,
                halfWidth,
                radius,
                blend
            )) / 2.0E-4)
        )


    // Each sample is [x, y, dx, dy]; adds one cubic segment [c1x, c1y, c2x, c2y, x, y] per step.
    @JvmStatic
    fun addCurveSegments(
        arrayList: ArrayList<DoubleArray>,
        start: Double,
        end: Double,
        count: Int,
        sample: (Double) -> DoubleArray,
    ) {
        // Splits [start, end] into count equal steps. With count 0 the loop below is empty and
        // nothing is added.
        val step = (end - start) / count
        // The start sample is taken once and becomes the first endpoint of segment 1.
        var previous = sample(start)
        for (index in 1..count) {
            // The final sample uses end itself rather than count * step + start, so rounding
            // cannot leave the last point short of end.
            val next = sample(if (index == count) end else (index * step + start))
            // Each control point sits a third of a step along its endpoint's tangent (dx, dy),
            // which turns Hermite endpoints into a cubic Bezier. Neighbouring segments therefore
            // meet with matching tangents. Example: step 0.3 gives third 0.1, and a previous
            // sample [0, 0, 1, 2] puts the first control point at (0.1, 0.2).
            val third = step / 3.0
            arrayList.add(
                doubleArrayOf(
                    previous[2] * third + previous[0],
                    previous[3] * third + previous[1],
                    next[0] - (next[2] * third),
                    next[1] - (next[3] * third),
                    next[0],
                    next[1]
                )
            )
            // The end sample becomes the next segment's start, so each inner sample is evaluated
            // only once.
            previous = next
        }
    }

    /**
     * NaN counts as near zero, as does any value whose magnitude is under 0.5. For example, 0.49f
     * gives true and -0.5f gives false.
     */
    fun isNearZero(value: Float): Boolean = value.isNaN() || abs(value) < 0.5f


    /**
     * Returns true for exactly seven Character.getType categories: 20, 21, 22, 23, 24, 29 and 30.
     * These are Java's dash, start, end, connector and other punctuation classes plus the initial
     * and final quote classes. Every other category, symbols included, returns false.
     */
    fun isPunctuationCodePoint(codePoint: Int): Boolean {
        val type = Character.getType(codePoint)
        if (type != 23) {
            if (type != 20) {
                if (type != 22) {
                    if (type != 30) {
                        if (type != 29) {
                            if (type != 24) {
                                if (type != 21) return false
                            }
                        }
                    }
                }
            }
        }
        return true
    }


    /**
     * fraction 0 gives start and 1 gives stop; values outside 0..1 extrapolate. Example: start 10,
     * stop 20 and fraction 0.25 give 12.5.
     */
    @JvmStatic
    fun lerpFloat(start: Float, stop: Float, fraction: Float): Float =
        (fraction * stop) + ((1.0f - fraction) * start)




    /**
     * Bisects straight up from (x, 0), since the direction passed is (0, 1), to find y where the
     * distance crosses zero. The gradient there then gives the level curve's slope -gx / gy by
     * implicit differentiation. The result [x, y, 1, slope] is in the sample form addCurveSegments
     * expects. A zero gy makes the slope infinite.
     */
    @JvmStatic
    fun computeBezierHandle(halfWidth: Double, radius: Double, blend: Double, x: Double): DoubleArray {
        val y = solveBisection(x, 0.0, 1.0, halfWidth, radius, blend)
        val ds = numericGradient2(x, y, halfWidth, radius, blend)
        return doubleArrayOf(x, y, 1.0, -ds[0] / ds[1])
    }


    /**
     * Loops because one read may return fewer bytes than asked for, and it stops early only at end
     * of stream. Falling short throws EOFException with the counts; for example, a 10-byte array
     * from a stream holding 6 bytes reports 6 read and 10 expected.
     */
    @Throws(IOException::class)
    fun readFully(stream: BufferedInputStream, array: ByteArray) {
        val length = array.size
        if (length >= 0 && length <= array.size) {
            var total = 0
            while (total < length) {
                val read = stream.read(array, total, length - total)
                // -1 marks end of stream. Breaking here leaves total short, so the size check
                // below throws.
                if (read == -1) break
                total += read
            }
            if (total != array.size) {
                throw EOFException("reached end of stream after reading $total bytes; ${array.size} bytes expected")
            }
            return
        }
        ErrorReporter.throwRangeError("trying to read invalid offset/length range")
    }




    // Float bits in the high word, flags in bits 0 and 1 of the low word.
    fun packFloatWithFlags(f: Float, flag1: Boolean, flag2: Boolean): Long {
        // flag1 sets bit 0 and flag2 sets bit 1, so both true gives 3.
        val longFlags = (if (flag1) 1L else 0L) or (if (flag2) 2L else 0L)
        // Example: 1.0f with only flag2 packs to 0x3F80000000000002.
        return (f.toRawBits().toLong() shl 32) or (longFlags and 0xFFFFFFFFL)
    }


    /**
     * Asks the health package named in the intent for a Bundle. The package's uid, a random nonce,
     * a deadline ten seconds ahead and a CompletableFuture go into a FutureBinder, which is sent
     * as the "reply" binder extra beside the nonce. Only receivers registered at runtime get the
     * foreground broadcast. The call blocks its thread for up to ten seconds and throws
     * TimeoutException when nothing completes the future.
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        InterruptedException::class,
        ExecutionException::class,
        TimeoutException::class
    )


    /**
     * Clears indices from `from` inclusive to `to` exclusive. from >= to does nothing, and an
     * index past the array end throws.
     */
    fun nullOutRange(array: Array<Any?>, from: Int, to: Int) {
        for (index in from..<to) {
            array[index] = null
        }
    }


    /**
     * Bisects along the direction (dirX, dirY) from (startX, 0) for the zero crossing of
     * [computeSignedDistance].
     */
    @JvmStatic
    fun solveBisection(
        startX: Double,
        dirX: Double,
        dirY: Double,
        halfWidth: Double,
        radius: Double,
        blend: Double,
    ): Double {
        // The search runs along the ray from 0 to 1.5 * radius + 2. It assumes the distance is
        // negative at the low end and non-negative at the high end, and keeps that bracket.
        // Example: radius 10 gives high 17.
        var low = 0.0
        var high = 1.5 * radius + 2.0
        // 36 halvings shrink the bracket by 2^36, about 6.9e10, so for radius 10 the final width
        // is about 2.5e-10.
        for (i in 0..35) {
            val mid = (low + high) * 0.5
            val distance = computeSignedDistance(
                mid * dirX + startX,
                mid * dirY + 0.0,
                halfWidth,
                radius,
                blend
            )
            // A negative distance means the point is still inside, so the crossing lies further
            // out than mid.
            if (distance < 0.0) {
                low = mid
            } else {
                high = mid
            }
        }
        // Returns a parameter along the ray, not a coordinate. With direction (0, 1), as
        // computeBezierHandle uses it, the parameter equals y.
        return (low + high) * 0.5
    }






    /**
     * Adds a direction-dependent term to base. With rightFlag it adds lowCurvatureScale times
     * multiCurvatureDegreesPerPixel; without, highCurvatureScale times degreesPerPixel. The sum is
     * computed as a Double and narrowed to Float. Example: base 10, rightFlag false, high 2 and
     * degreesPerPixel 0.5 give 11.
     */
    @JvmStatic
    fun offsetByDirection(
        base: Double,
        rightFlag: Boolean,
        degreesPerPixel: Double,
        multiCurvatureDegreesPerPixel: Double,
        highCurvatureScale: Int,
        lowCurvatureScale: Int,
    ): Float {
        val multiplier =
            if (rightFlag) {
                lowCurvatureScale * multiCurvatureDegreesPerPixel
            } else {
                highCurvatureScale * degreesPerPixel
            }
        return (base + multiplier).toFloat()
    }




    /**
     * The rightFlag branch adds highCurvatureScale times degreesPerPixel, and the other branch
     * subtracts lowCurvatureScale times multiCurvatureDegreesPerPixel. Example: base 10, rightFlag
     * false, low 2 and multi 0.5 give 9.
     */
    @JvmStatic
    fun offsetByOppositeDirection(
        base: Double,
        rightFlag: Boolean,
        degreesPerPixel: Double,
        multiCurvatureDegreesPerPixel: Double,
        highCurvatureScale: Int,
        lowCurvatureScale: Int,
    ): Float {
        val multiplier =
            if (rightFlag) {
                highCurvatureScale * degreesPerPixel
            } else {
                multiCurvatureDegreesPerPixel * -lowCurvatureScale
            }
        return (base + multiplier).toFloat()
    }


    // Points come in groups of three (x, y) pairs, each group becoming one cubic segment.
    @JvmStatic
    fun transformPathPoints(
        path: CanvasDrawer,
        points: FloatArray,
        originX: Float,
        originY: Float,
        yToX: Float,
        yToY: Float,
        xToX: Float,
        xToY: Float,
        scale: Float,
    ) {
        // points.size must be a multiple of 6; otherwise the last partial group reads past the end
        // and throws.
        var i = 0
        while (i < points.size) {
            val x0 = points[i]
            val y0 = points[i + 1]
            val x1 = points[i + 2]
            val y1 = points[i + 3]
            val x2 = points[i + 4]
            val y2 = points[i + 5]

            // Every point goes through the same affine map: x' = (x * xToX + y * yToX) * scale +
            // originX, and y' = (x * xToY + y * yToY) * scale + originY. Example: with xToX and
            // yToY 1, the other two factors 0, scale 2 and origin (5, 5), the point (1, 2) maps to
            // (7, 9).
            path.cubicTo(
                (y0 * yToX + x0 * xToX) * scale + originX,
                (y0 * yToY + x0 * xToY) * scale + originY,
                (y1 * yToX + x1 * xToX) * scale + originX,
                (y1 * yToY + x1 * xToY) * scale + originY,
                (y2 * yToX + x2 * xToX) * scale + originX,
                (y2 * yToY + x2 * xToY) * scale + originY
            )
            i += 6
        }
    }


    // 1 up to 1.005, -1 from 2 on, smoothstep in between.
    fun edgeWeight(value: Float): Float {
        if (value >= 2.0f) {
            return -1.0f
        }
        if (value <= 1.005f) {
            return 1.0f
        }
        // t runs from 1 at value 1 to 0 at value 2, and 3t² - 2t³ eases it, so value 1.5 gives
        // 0.5. The eased part stays between 0 and 1, and at value 2 the result drops from near 0
        // to -1.
        val t = ComposeHelpersKt.coerceInFloat((value - 2.0f) / -1.0f, 0.0f, 1.0f)
        return (3.0f - t * 2.0f) * (t * t)
    }

    // Takes the next chunk and, if it is short, fills it up to [length] from the following chunks.
    fun takeBytes(chunks: ArrayDeque<ByteArray>, length: Int): ByteArray {
        // An empty deque returns an empty array whatever length is.
        if (chunks.isEmpty()) {
            return ByteArray(0)
        }
        val first = chunks.remove()
        // A chunk of exactly length is returned as it is, sharing the array with the caller.
        if (first.size == length) {
            return first
        }
        // remaining is negative when the first chunk is longer than length. copyOf then truncates
        // and the loop does not run; for example, length 4 with a 6-byte chunk gives its first 4
        // bytes.
        var remaining = length - first.size
        val result = first.copyOf(length)
        while (remaining > 0) {
            // Each following chunk is removed whole even when only part of it is copied. Running
            // out of chunks makes remove throw NoSuchElementException. Example: length 5 from
            // chunks of 2 and 4 bytes copies 2 plus 3 and leaves out the last byte.
            val next = chunks.remove()
            val count = min(remaining, next.size)
            System.arraycopy(next, 0, result, length - remaining, count)
            remaining -= count
        }
        return result
    }



    // Signed distance to a rounded capsule; blend < 1 mixes in the plain rounded box distance.
    fun computeSignedDistance(
        x: Double,
        y: Double,
        halfWidth: Double,
        radius: Double,
        blend: Double,
    ): Double {
        // inset is the straight half-length between the end caps and is never negative; for
        // example, halfWidth 30 and radius 10 give 20.
        val inset = max(halfWidth - radius, 0.0)
        // sqrt(v² + 1) is a smooth version of |v| that never drops below 1.
        val capX = sqrt(x * x + 1.0)
        val capY = sqrt(y * y + 1.0)
        // Every smoothing width scales with radius through unit = radius / 80, with floors that
        // keep them positive for tiny radii. Example: radius 10 gives unit 0.125, softness 3.325,
        // edgeRange 8.75 and capRange 7.5.
        val unit = 0.0125 * radius
        val softness = max(26.6 * unit, 1e-4)
        val edgeRange = max(70.0 * unit, 1e-3)
        val capRange = max(unit * 60.0, 1e-3)
        val dx = capX - inset
        val hardX = max(dx, 0.0)
        // softX is a soft max(dx, 0). It equals dx well to the right, is near 0 well to the left,
        // and is softness / 2 at dx 0.
        val softX = (sqrt(softness * softness + dx * dx) + dx) * 0.5
        val edgeT = ComposeHelpersKt.coerceInDouble((abs(dx) - 0.0) / (edgeRange - 0.0), 0.0, 1.0)
        val capStart = radius - capRange
        val capT = ComposeHelpersKt.coerceInDouble((capY - capStart) / (radius - capStart), 0.0, 1.0)
        // The soft value is mixed in only where capY is close to radius (capT high) and dx is near
        // 0 (edgeT low), using smoothstep weights; elsewhere hardX is used.
        val blendedX = (softX - hardX) * ComposeHelpersKt.coerceInDouble(
            (3.0 - capT * 2.0) * (capT * capT) * (1.0 - (3.0 - edgeT * 2.0) * (edgeT * edgeT)),
            0.0,
            1.0
        ) + hardX
        val rounded = sqrt(capY * capY + blendedX * blendedX) - radius

        // A blend of 1 or more returns the smooth distance alone and skips the box calculation.
        if (blend >= 1.0) return rounded

        // The box term is the rounded-box distance on |x| and |y| with half-size (inset, 0), grown
        // by radius.
        val boxX = abs(x) - inset
        val boxY = abs(y)
        val clampedX = max(boxX, 0.0)
        val squaredX = max(boxX, 0.0) * clampedX
        val clampedY = max(boxY, 0.0)
        val outside = sqrt(max(boxY, 0.0) * clampedY + squaredX)
        val box = min(max(boxX, boxY), 0.0) + outside - radius

        // The two distances are mixed linearly: blend 0 gives box, 0.5 their average, and a
        // negative blend extrapolates past box.
        return (rounded - box) * blend + box
    }


    // Cube root from a bit-level first guess refined by two Newton steps.
    fun fastCbrt(value: Float): Float {
        // Dividing the raw bits by 3 and adding a constant gives a rough cube root in one integer
        // step.
        val guess = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3L).toInt() + 709952852)
        // Each Newton step for g³ = value maps g to g - (g - value / g²) / 3, roughly doubling the
        // correct digits. For example, value 27 with guess 3 stays at 3.
        val refined = guess - (guess - value / (guess * guess)) * 0.33333334f
        return refined - (refined - value / (refined * refined)) * 0.33333334f
    }
}

