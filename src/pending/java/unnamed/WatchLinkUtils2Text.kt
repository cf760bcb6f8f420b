/*
 * The text span and measurement helpers, snapshot observer helpers and composable functions that
 * remember their slot lambdas between passes, moved here from WatchLinkUtils2.kt (its second group,
 * kept apart so that the hook helpers there do not wait for the Compose toolkit). The shared
 * mutable state here is the paragraph cache kept in g91.h. Java callers reach them as
 * WatchLinkUtils2 (one multifile facade).
 */
@file:JvmName("WatchLinkUtils2")
@file:JvmMultifileClass

package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.LocaleList
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.util.Log

import androidx.compose.runtime.Composer

import io.github.libxposed.api.XposedInterface

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import org.xmlpull.v1.XmlPullParser

/**
 * Requires node.m to be non-null. Beyond that it returns true if the parent from u() is missing,
 * if the parent's m is null, or if node.K.b is set.
 */
fun isTopLevelNode(node: w01): Boolean {
    if (node.m != null) {
        val parent = node.u()
        if (parent?.m == null || node.K.b) return true
    }
    return false
}

/**
 * Draws a layer into the current scope's canvas. On a software canvas it saves the canvas, moves
 * it to the layer's padded bounds and applies the layer matrix. It then opens an optional
 * elevation bracket and a clip bracket, registers the layer with its parent's tracker, draws the
 * content, and unwinds the brackets in reverse order.
 */
fun drawRenderNode(scope: c70, layer: ug0) {
    val drawCanvas = scope.C().l()
    val parentLayer = scope.C().b as ug0?
    val impl = layer.a

    // Returns before any save, so there is nothing to restore on this path.
    if (layer.s) return
    // layer.h is changed during the draw and is put back from this copy on the last line.
    val savedOffset = layer.h

    val canvas: Canvas = q3.b(drawCanvas)
    val hardwareAccelerated = canvas.isHardwareAccelerated
    // Positions are packed ints, x in the high 32 bits and y in the low ones. With t = (10 shl 32)
    // or 20 and v = 2, w = 3, left is 8 and top is 17. With size = (100 shl 32) or 50 and x = y =
    // 0, right is 110 and bottom is 70.
    if (!hardwareAccelerated) {
        val topLeft = layer.t
        val originX = (topLeft shr 32).toInt().toFloat()
        val left = originX - layer.v
        val originY = (topLeft and 0xFFFFFFFFL).toInt().toFloat()
        val top = originY - layer.w
        val size = layer.u
        val right = originX + (size shr 32).toInt() + layer.x
        val bottom = originY + (size and 0xFFFFFFFFL).toInt() + layer.y

        val alpha = impl.b()
        val colorFilter = impl.y()
        val blendMode = impl.M()
        // A plain save is enough only when alpha is at least 1, the blend mode is 3, there is no
        // color filter and impl.w() is not 1. Any other case needs saveLayer with a paint, so that
        // alpha, blending and filtering are applied to the whole layer when it is restored.
        if (!(alpha < 1.0f) && blendMode == 3 && colorFilter == null && impl.w() != 1) {
            canvas.save()
        } else {
            // The paint is created once through x4.e() and cached on layer.p, then updated on each
            // draw.
            var paint = layer.p
            if (paint == null) {
                paint = x4.e()
                layer.p = paint
            }
            paint.d(alpha)
            paint.e(blendMode)
            paint.g(colorFilter)
            canvas.saveLayer(left, top, right, bottom, x4.r(paint))
        }

        // The translation goes to the padded top-left corner. Pre-translating the matrix by (v, w)
        // then puts the matrix origin at left + v, which equals originX, and likewise on the y
        // axis.
        canvas.translate(left, top)
        val matrix: Matrix = impl.E()
        matrix.preTranslate(layer.v, layer.w)
        canvas.concat(matrix)

        val offset = layer.h
        val pivotX = layer.v
        val pivotY = layer.w
        // The pivot floats are packed as raw bits, with the same layout as packFloats, and
        // combined with h through el1.d for the rest of the draw.
        layer.h = el1.d(offset, pivotX.toRawBits().toLong() shl 32 or (pivotY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    layer.a()

    if (!impl.J()) {
        try {
            layer.a.i(layer.b, layer.c, layer, layer.e)
        } catch (e: Throwable) {
            // Failures while recording the layer content are ignored
        }
    }

    // Kept as 0 or 1 so that t() here and p() near the end are called as a matched pair.
    val elevated = if (impl.I() > 0f) 1 else 0
    if (elevated != 0) drawCanvas.t()

    // Clipping only applies on a software canvas when layer.A is set. The n() call below is paired
    // with a() near the end.
    val clipToOutline = if (!hardwareAccelerated && layer.A) 1 else 0
    if (clipToOutline != 0) {
        drawCanvas.n()
        val outline = layer.d()
        // There are three outline kinds. tn1 goes to jl.m. un1 is turned into a path kept in
        // layer.m; an existing path has j() called on it before reuse, and a new one comes from
        // w6.a(). sn1 supplies its own path. Any other kind calls ub.k() and returns.
        if (outline is tn1) {
            jl.m(drawCanvas, outline.a)
        } else if (outline is un1) {
            var path = layer.m
            if (path != null) path.j() else { path = w6.a(); layer.m = path }
            u6.c(path, outline.a)
            drawCanvas.f(path, 1)
        } else {
            if (outline !is sn1) { ub.k(); return }
            drawCanvas.f(outline.a, 1)
        }
    }

    // The parent's tracker holds its first child alone in b and moves to a set in d when a second
    // child arrives. For example, child1 gives b = child1; child2 then gives d = {child1, child2}
    // with b = null; later children are added to d.
    if (parentLayer != null) {
        val tracker = parentLayer.r
        if (!tracker.a) gv0.a("Only add dependencies during a tracking")
        val dependencies = tracker.d as nc1?
        if (dependencies != null) {
            dependencies.a(layer)
        } else if (tracker.b as ug0? != null) {
            val empty = e12.a
            val set = nc1()
            val first = tracker.b as ug0
            set.a(first)
            set.a(layer)
            tracker.d = set
            tracker.b = null
        } else {
            tracker.b = layer
        }
        // With a set in tracker.e, the layer counts as added when previous.l(layer) returns false.
        // Without one, it counts as added unless tracker.c is this same layer, in which case c is
        // cleared instead. layer.q only grows when the layer is added.
        val previous = tracker.e as nc1?
        val added = if (previous != null) !previous.l(layer) else if (tracker.c as ug0? !== layer) true else { tracker.c = null; false }
        if (added) layer.q++
    }

    // The cast to p3 is needed to reach the platform canvas. The software path swaps five
    // draw-context values for the layer's own and restores them in finally, so an exception from
    // the content still leaves the context as it was.
    if (!(drawCanvas as p3).a.isHardwareAccelerated) {
        var recorder = layer.o
        if (recorder == null) { recorder = ll(); layer.o = recorder }
        val drawContext = recorder.g

        val density = layer.b
        val direction = layer.c
        // layer.u holds packed ints, while the draw context takes packed floats.
        val size = normalizeFloatPair(layer.u)
        val previousDensity = drawContext.n()
        val previousDirection = drawContext.r()
        val previousCanvas = drawContext.l()
        val previousSize = drawContext.t()
        val previousLayer = drawContext.b as ug0?

        drawContext.F(density); drawContext.G(direction); drawContext.E(drawCanvas); drawContext.H(size); drawContext.b = layer
        drawCanvas.n()
        try { layer.c(recorder) } finally { drawCanvas.a(); drawContext.F(previousDensity); drawContext.G(previousDirection); drawContext.E(previousCanvas); drawContext.H(previousSize); drawContext.b = previousLayer }
    } else {
        impl.u(drawCanvas)
    }

    if (clipToOutline != 0) drawCanvas.a()
    if (elevated != 0) drawCanvas.p()

    // Matches the save or saveLayer above, which only happened on a software canvas.
    if (!hardwareAccelerated) canvas.restore()
    layer.h = savedOffset
}

/** Converts a pair of packed ints into a pair of packed floats. */
fun normalizeFloatPair(packed: Long): Long {
    // Both halves are read as signed ints, so (3 shl 32) or 4 becomes 3.0f and 4.0f, and a low
    // half of 0xFFFFFFFF becomes -1.0f.
    val hi = (packed shr 32).toInt().toFloat()
    val lo = (packed and 0xFFFFFFFFL).toInt().toFloat()
    return (hi.toRawBits().toLong() shl 32) or (lo.toRawBits().toLong() and 0xFFFFFFFFL)
}

/**
 * The mask matters for negative y. The bits of -1.0f are 0xBF800000, which sign-extends when
 * widened to a Long, and without the mask that extension would overwrite x in the high half.
 */
fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * When one side is null the other is returned, and two nulls give null. Otherwise q72.a takes
 * style together with three values from other.a and the remaining fields of other.
 */
fun mergeStyles(style: p72?, other: p72?): p72? {
    if (style == null) return other
    if (other == null) return style
    val base = other.a
    return q72.a(style, base.d(), base.g(), base.b(), other.b, other.c, other.d, other.e, other.f, other.g, other.h,
        other.i, other.j, other.k, other.l, other.m, other.n, other.o)
}

/**
 * Works within repeating 3-bit groups. The lowest bit of each group is kept, a lone upper bit
 * moves down one place, and a lone middle bit stays. For example, 0x4 becomes 0x2, 0x2 stays 0x2,
 * and 0x6 stays 0x6 because the term (low shl 1) and high keeps the upper bit when both are set.
 */
fun remapChangedFlags(flags: Int): Int {
    val low = 0x12492492 and flags
    val high = 0x24924924 and flags
    return (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
}

/**
 * Suspends on scope.a(us1.Main) again and again. It returns the first change of the first event
 * that has bit 0x02 or 0x40 set in d and in which every change passes he0.l; events that fail are
 * skipped and the loop waits again.
 */
suspend fun collectFirstValid(scope: wa2): Any? {
    while (true) {
        val event = scope.a(us1.Main) as ts1
        val flags = event.d
        val changes = event.a
        if ((flags and 0x42) != 0) {
            var allMatch = true
            val size = changes.size
            for (index in 0 until size) {
                if (!he0.l(changes[index] as at1)) {
                    allMatch = false
                    break
                }
            }
            if (allMatch) return changes[0]
        }
    }
}

/**
 * Checks two cache levels in turn: first the caller's previous value, then the shared g91.h. A hit
 * needs the same direction instance, an equal resolved style, an equal density.b() value and the
 * same resolver instance. A miss builds a new value and replaces g91.h with it.
 */
fun getCachedParagraph(
    previous: g91?,
    direction: f01,
    style: eh2,
    density: l00,
    resolver: ld0
): g91 {
    if (previous != null && direction === previous.a && he0.c0(style, direction) == previous.b &&
        density.b() == previous.c.f && resolver === previous.d) return previous
    val shared = g91.h
    if (shared != null && direction === shared.a && he0.c0(style, direction) == shared.b &&
        density.b() == shared.c.f && resolver === shared.d) return shared
    val resolvedStyle = he0.c0(style, direction)
    val densityValue = density.b()
    val fontScale = density.l()
    val densityInfo = o00(densityValue, fontScale)
    val created = g91(direction, resolvedStyle, densityInfo, resolver)
    g91.h = created
    return created
}

fun currentSnapshot(): i62? = q62.b.k() as i62?

fun runInSnapshot(observer: s00, block: ke0): Any? {
    // A wk2 whose t equals dg0.k() is reused. Its r is replaced by q62.i(observer, readObserver,
    // true) while the block runs, and both fields are restored in finally.
    val current = q62.b.k() as i62?
    if (current is wk2 && current.t == dg0.k()) {
        val readObserver = current.r
        val writeObserver = current.s
        try {
            current.r = q62.i(observer, readObserver, true)
            current.s = writeObserver
            return block.a()
        } finally {
            current.r = readObserver; current.s = writeObserver
        }
    }
    // Otherwise a snapshot is made: from current.u(observer) when current exists and is not an
    // rc1, or else as a new wk2 that wraps current only when current is an rc1.
    val snapshot: i62 = if (current != null && current !is rc1) current.u(observer) else wk2(if (current is rc1) current else null, observer, null, true, false)
    try {
        // j() returns the previous value. The inner finally hands it back through i62.q before the
        // outer finally calls snapshot.c(), so the previous one is restored first.
        val previous = snapshot.j()
        try { return block.a() } finally { i62.q(previous) }
    } finally {
        snapshot.c()
    }
}

/**
 * Two steps are needed because the holder itself is passed into wd0.j, and the result is stored
 * back on holder.h.
 */
fun createHolder(block: Function2<*, *, *>): h42 {
    val holder = h42()
    holder.h = wd0.j(holder, holder, block)
    return holder
}

/**
 * Uses the same test as runInSnapshot. A matching wk2 or xk2 is returned with its observer field
 * set to null. Otherwise a copy from q62.e is entered with j() and returned.
 */
fun unwrapSnapshot(snapshot: i62): i62 {
    if (snapshot is wk2 && snapshot.t == dg0.k()) {
        snapshot.r = null; return snapshot
    }
    if (snapshot is xk2 && snapshot.i == dg0.k()) {
        snapshot.h = null; return snapshot
    }
    val copy = q62.e(snapshot, null, false)
    copy.j()
    return copy
}

/**
 * Mirrors unwrapSnapshot. When the same instance came back, the observer goes back into the field
 * that was nulled. Otherwise previous is restored through i62.q and the copy has c() called.
 */
fun setObserverIfSame(previous: i62, snapshot: i62, observer: Function1<*, *>) {
    if (previous === snapshot) {
        when (previous) {
            is wk2 -> previous.r = observer
            is xk2 -> previous.h = observer
            else -> ub.h(previous, "Non-transparent snapshot was reused: ")
        }
    } else {
        i62.q(previous)
        snapshot.c()
    }
}

/**
 * The type from lh2.b is compared through mh2.a with two constants. For the first, a density.l()
 * of at most 1.05 uses density.f0 directly; above that, size is scaled by the ratio of
 * lh2.c(value) to lh2.c(density.n0(size)). For the second, lh2.c(value) is multiplied by size, so
 * 1.5 with size 12 gives 18. Any other type gives NaN.
 */
fun convertTextUnit(value: Long, size: Float, density: l00): Float {
    val type = lh2.b(value)
    return when {
        mh2.a(type, 4294967296L) -> {
            if (!(density.l() > 1.05)) density.f0(value)
            else density.n0(size).let { lh2.c(value) / lh2.c(it) * size }
        }
        mh2.a(type, 8589934592L) -> lh2.c(value) * size
        else -> Float.NaN
    }
}

fun setForegroundColorSpan(spannable: Spannable, color: Long, start: Int, end: Int) {
    // A color of 16 adds no span. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
    // inserted at either edge is not covered.
    if (color != 16L) spannable.setSpan(ForegroundColorSpan(y30.b0(color)), start, end, 33)
}

/**
 * The first type becomes an AbsoluteSizeSpan in pixels (dip = false), with the value from
 * density.f0 passed through p81.C. The second type becomes a RelativeSizeSpan. Any other type adds
 * no span.
 */
fun setFontSizeSpan(spannable: Spannable, fontSize: Long, density: l00, start: Int, end: Int) {
    val type = lh2.b(fontSize)
    when {
        mh2.a(type, 4294967296L) ->
            spannable.setSpan(AbsoluteSizeSpan(p81.C(density.f0(fontSize)), false), start, end, 33)
        mh2.a(type, 8589934592L) ->
            spannable.setSpan(RelativeSizeSpan(lh2.c(fontSize)), start, end, 33)
    }
}

@Suppress("UNCHECKED_CAST")
fun setLocaleSpan(spannable: Spannable, localeList: o61?, start: Int, end: Int) {
    // A null list adds no span. Otherwise each item's a is collected into a list presized with
    // zq.Y, and the result becomes a platform LocaleList.
    if (localeList != null) {
        val list = ArrayList<Locale>(zq.Y(localeList))
        for (item in localeList.f as List<n61>) list.add(item.a)
        val locales = list.toTypedArray()
        val localesCopy = Arrays.copyOf(locales, locales.size)
        val platformList = LocaleList(*localesCopy)
        spannable.setSpan(LocaleSpan(platformList), start, end, 33)
    }
}

fun measureTextBounds(paint: TextPaint, sequence: CharSequence, start: Int, end: Int): Rect {
    var position = start; var next: Int
    // Starting the search at start - 1 means a span that begins exactly at start still counts as a
    // transition. When there is none, the whole range is measured at once. The CharSequence
    // overload of getTextBounds exists from API 29; earlier versions need a String.
    if (sequence !is Spanned ||
        sequence.nextSpanTransition(start - 1, end, MetricAffectingSpan::class.java) == end) {
        val rect = Rect()
        if (Build.VERSION.SDK_INT >= 29) paint.getTextBounds(sequence, start, end, rect)
        else paint.getTextBounds(sequence.toString(), start, end, rect)
        return rect
    }
    val rect = Rect(); val runRect = Rect()
    val runPaint = TextPaint()
    // For each run, the base paint is copied and every non-empty span adjusts it. The run widths
    // add up into right while top and bottom widen, and left stays at 0. Two runs of widths 30 and
    // 20 give right = 50.
    while (position < end) {
        next = sequence.nextSpanTransition(position, end, MetricAffectingSpan::class.java)
        val spans = sequence.getSpans(position, next, MetricAffectingSpan::class.java)
        runPaint.set(paint)
        for (span in spans) { if (sequence.getSpanStart(span) != sequence.getSpanEnd(span)) span.updateMeasureState(runPaint) }
        if (Build.VERSION.SDK_INT >= 29) runPaint.getTextBounds(sequence, position, next, runRect)
        else runPaint.getTextBounds(sequence.toString(), position, next, runRect)
        val right = rect.right; rect.right = runRect.width() + right
        rect.top = Math.min(rect.top, runRect.top)
        rect.bottom = Math.max(rect.bottom, runRect.bottom)
        position = next
    }
    return rect
}

fun getEllipsisLeftOffset(layout: Layout, line: Int, paint: Paint): Float {
    val lineLeft = layout.getLineLeft(line)
    val cache = sg2.a
    // Only applies to an ellipsized left-to-right line whose left edge is negative. The width of
    // the visible text plus the "…" is the block to be placed.
    if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
        val lineStart = layout.getLineStart(line)
        val visibleWidth = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
        val totalWidth = paint.measureText("…") + visibleWidth
        val paragraphAlignment = layout.getParagraphAlignment(line)
        // When the switch map yields 1, the free space is halved. With width 100, lineLeft -10,
        // visible width 80 and an ellipsis of 6, the total is 86, so the result is 7 + 10 = 17 in
        // that case and 14 + 10 = 24 otherwise. A null alignment gives -1 and the second form.
        return if ((if (paragraphAlignment == null) -1
                else mu0.`$SwitchMap$android$text$Layout$Alignment`[paragraphAlignment.ordinal]) == 1)
            (layout.width - totalWidth) / 2.0f + Math.abs(lineLeft)
        else (layout.width - totalWidth) + Math.abs(lineLeft)
    }
    return 0.0f
}

fun getEllipsisRightOffset(layout: Layout, line: Int, paint: Paint): Float {
    val cache = sg2.a
    // The right-to-left counterpart, used when the line's right edge goes past the layout width.
    // The visible part runs from the ellipsis position to the line right.
    if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == -1 &&
        layout.width < layout.getLineRight(line)) {
        val lineStart = layout.getLineStart(line)
        val primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
        val totalWidth = paint.measureText("…") + (layout.getLineRight(line) - primaryHorizontal)
        val paragraphAlignment = layout.getParagraphAlignment(line)
        // With width 100, lineRight 110, an ellipsis position of 30 and an ellipsis of 6, the
        // total is 86. The result is 100 - 110 - 7 = -17 when the map yields 1, and 100 - 110 - 14
        // = -24 otherwise.
        return if ((if (paragraphAlignment != null)
                mu0.`$SwitchMap$android$text$Layout$Alignment`[paragraphAlignment.ordinal] else -1) == 1)
            layout.width - layout.getLineRight(line) - (layout.width - totalWidth) / 2.0f
        else layout.width - layout.getLineRight(line) - (layout.width - totalWidth)
    }
    return 0.0f
}

/**
 * Returns text.subSequence from xg2.f(selection) to xg2.e(selection), where selection is value.b.
 */
fun getSelectedText(value: eg2): ka {
    val text = value.a; val selection = value.b
    return text.subSequence(xg2.f(selection), xg2.e(selection))
}

/**
 * The xor test catches signed overflow of start - length, which happens when the operands differ
 * in sign and the result's sign differs from start's. Start 5 with length 3 gives 2. Length 10
 * gives -5, which is then clamped to 0. Length Int.MIN_VALUE overflows and gives 0.
 */
fun getTextBeforeCursor(value: eg2, length: Int): ka {
    val text = value.a; val selection = value.b
    val start = xg2.f(selection)
    val limit = start - length
    // Falls back to 0 when the subtraction overflows
    return text.subSequence(Math.max(0, if (((length xor start) and (start xor limit)) < 0) 0 else limit), xg2.f(selection))
}

/**
 * Here the xor test catches overflow of cursor + length. Cursor 5 with length Int.MAX_VALUE wraps
 * negative and becomes the text length. Normal sums are capped at the text length by min.
 */
fun getTextAfterCursor(value: eg2, length: Int): ka {
    val text = value.a; val fullText = value.a; val selection = value.b
    val end = xg2.e(selection)
    val cursor = xg2.e(selection)
    val limit = cursor + length
    // Falls back to the text length when the addition overflows
    return text.subSequence(end, Math.min(if (((cursor xor limit) and (length xor limit)) < 0) fullText.g.length else limit, fullText.g.length))
}

/**
 * For non-empty text, a(offset) is used when the character before or after offset lies on the same
 * line per paragraphs.d. An offset that is alone on its line, or any offset in empty text, goes to
 * g(offset).
 */
fun resolveCursorAt(layoutResult: qg2, offset: Int): ux1 {
    val input = layoutResult.a; val paragraphs = layoutResult.b
    if (input.a.g.length != 0) {
        val lineIndex = paragraphs.d(offset)
        if ((offset != 0 && lineIndex == paragraphs.d(offset - 1)) || (offset != input.a.g.length && lineIndex == paragraphs.d(offset + 1)))
            return layoutResult.a(offset)
    }
    return layoutResult.g(offset)
}

/**
 * The body runs when uf.N accepts the changed bits; otherwise uf.Q() is called. Values from uf.K()
 * are compared with hu.a, and a fresh one is handed to uf.f0 when they are equal. The factory is
 * made once. The init lambda is rebuilt whenever the registry or the holder changes. The state is
 * then provided through registryLocal around content.
 */
fun provideStateHolder(content: jt, composer: Composer, changed: Int) {
    val uf = composer as uf0
    uf.W(-709502251)
    if (uf.N(changed and 1, (changed and 3) != 2)) {
        val registryLocal = vz1.a
        val registry = uf.j(registryLocal) as tz1
        uf.V(1967007413)
        val noInputs = arrayOfNulls<Any>(0)
        var rememberedFactory = uf.K()
        val empty = hu.a
        if (rememberedFactory === empty) {
            rememberedFactory = q01(26.toByte())
            uf.f0(rememberedFactory)
        }
        val factory = rememberedFactory as ke0
        val holder = he0.Z(noInputs, sz1.j, factory, uf, 384) as sz1
        holder.h = uf.j(registryLocal) as tz1
        uf.p(false)
        val inputs = arrayOf<Any?>(registry)
        val saveLambda = mt(14.toByte())
        val restoreLambda = c(registry, holder, 14.toByte())
        val saver = qv0(saveLambda, restoreLambda)
        val inputsChanged = uf.h(registry) or uf.h(holder)
        var rememberedInit = uf.K()
        if (inputsChanged || rememberedInit === empty) {
            rememberedInit = w3(registry, holder, 17.toByte())
            uf.f0(rememberedInit)
        }
        val state = he0.Z(inputs, saver, rememberedInit as ke0, uf, 0) as f31
        rw2.f(registryLocal.a(state), qq.D(-412824043, a5(content, state, 10.toByte()), uf), uf, 56)
    } else {
        uf.Q()
    }
    // The lambda stored on scope.d captures content and changed, so that a later pass can run this
    // function again with the same arguments.
    val scope = uf.r()
    if (scope != null) {
        scope.d = nj(content, changed)
    }
}

/**
 * Lays out a container with leading, headline, supporting, trailing and bottom slots plus an
 * overlay. It picks either the caller's values or defaults, remembers a style holder and two
 * fallback lists, and hands the result to rw2.f inside a provided content color.
 */
fun slotContainer(
    modifier: aa1, content: jt, leading: jt, headline: jt, headlineLines: Int, supporting: jt,
    supportingLines: Int, trailing: jt, bottom: jt, containerColor: Long, styles: qm2, overlay: jt,
    composer: Composer, changed: Int
) {
    val uf = composer as uf0
    uf.W(-278836225)
    val dirty = changed or 0x16db6d80
    var color = containerColor
    var firstLines = headlineLines
    var secondLines = supportingLines
    val resolvedStyles: qm2
    val resolvedTrailing: jt
    val resolvedLeading: jt
    val resolvedHeadline: jt
    val resolvedSupporting: jt
    val resolvedBottom: jt
    if (uf.N(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        uf.S()
        if ((changed and 1) != 0 && !uf.x()) {
            uf.Q()
            resolvedLeading = leading
            resolvedHeadline = headline
            resolvedSupporting = supporting
            resolvedTrailing = trailing
            resolvedBottom = bottom
            resolvedStyles = styles
        } else {
            resolvedLeading = p81.c
            resolvedHeadline = p81.d
            resolvedSupporting = p81.e
            resolvedTrailing = p81.f
            resolvedBottom = p81.g
            color = ((uf.j(rr.a) as pr).a0.value as er).a
            val cache = dv2.v
            val firstStyle = mh0.v(uf).g
            val secondStyle = mh0.v(uf).b
            resolvedStyles = qm2(firstStyle, secondStyle)
            firstLines = 2
            secondLines = 7
        }
        uf.q()
        // The style holder is rebuilt only when the resolved styles change. The two fallback lists
        // are created once and then reused.
        val stylesChanged = uf.f(resolvedStyles)
        var rememberedState = uf.K()
        val empty = hu.a
        if (stylesChanged || rememberedState === empty) {
            rememberedState = wc1(resolvedStyles)
            uf.f0(rememberedState)
        }
        val styleState = rememberedState as wc1
        var rememberedSecond = uf.K()
        if (rememberedSecond === empty) {
            rememberedSecond = b72()
            uf.f0(rememberedSecond)
        }
        val defaultSecond = rememberedSecond as b72
        var rememberedFirst = uf.K()
        if (rememberedFirst === empty) {
            rememberedFirst = b72()
            uf.f0(rememberedFirst)
        }
        val defaultFirst = rememberedFirst as b72
        // Lists provided through ij.c and ij.d take precedence over the fallbacks. The flag comes
        // from ij.f only when a second list is provided; otherwise it is whether o81.b has a
        // value.
        val providedFirst = uf.j(ij.c) as List<*>?
        val firstList = providedFirst ?: defaultFirst
        val providedSecond = uf.j(ij.d) as List<*>?
        val secondList = providedSecond ?: defaultSecond
        val hasProvider = uf.j(o81.b) != null
        val providedFlag: Boolean
        if (providedSecond != null) {
            uf.V(-1673589498)
            providedFlag = uf.j(ij.f) as Boolean
            uf.p(false)
        } else {
            uf.V(-1673589071)
            uf.p(false)
            providedFlag = hasProvider
        }
        val modifierChanged = uf.f(styleState) or uf.f(resolvedStyles)
        var rememberedTransform = uf.K()
        if (modifierChanged || rememberedTransform === empty) {
            rememberedTransform = c(styleState, resolvedStyles, 24.toByte())
            uf.f0(rememberedTransform)
        }
        val styledModifier = vy.E(modifier, rememberedTransform as Function1<*, *>)
        val body = qq.D(934409275,
            u02(defaultSecond, defaultFirst, firstList, secondList, hasProvider, providedFlag, content, resolvedTrailing,
                resolvedLeading, resolvedHeadline, firstLines, resolvedSupporting, secondLines, resolvedBottom, styleState, overlay), uf)
        val contentColor = (uf.j(rr.a) as pr).e()
        val elevation = (uf.j(wu.h) as l00).w(0.0f)
        rw2.f(sv.a.a(er(contentColor)), qq.D(-2050760404, la2(styledModifier, color, elevation, body, 1.toByte()), uf), uf, 56)
    } else {
        uf.Q()
        resolvedLeading = leading
        resolvedHeadline = headline
        resolvedSupporting = supporting
        resolvedTrailing = trailing
        resolvedBottom = bottom
        resolvedStyles = styles
    }
    // The restart lambda captures the resolved values, not the raw arguments, with the original
    // changed bits.
    val scope = uf.r()
    if (scope != null) {
        scope.d = v02(modifier, content, resolvedLeading, resolvedHeadline, firstLines, resolvedSupporting, secondLines,
            resolvedTrailing, resolvedBottom, color, resolvedStyles, overlay, changed, 1.toByte())
    }
}

/**
 * Each parameter adds one of two bits to dirty depending on uf.h, uf.d or uf.f. For start that is
 * 4 or 2, and the mask test (dirty and 0xe) == 4 then reads as changed.
 */
fun slotRow(
    start: jt, end: jt, top: jt, center: jt, centerLines: Int, bottom: jt, bottomLines: Int,
    background: jt, layoutState: tt2, overlay: jt, composer: Composer, changed: Int
) {
    val uf = composer as uf0
    uf.W(-781162337)
    val dirty = changed or (if (uf.h(start)) 4 else 2) or (if (uf.h(end)) 32 else 16) or
            (if (uf.h(top)) 256 else 128) or (if (uf.h(center)) 2048 else 1024) or
            (if (uf.d(centerLines)) 16384 else 8192) or (if (uf.h(bottom)) 131072 else 65536) or
            (if (uf.d(bottomLines)) 1048576 else 524288) or (if (uf.h(background)) 8388608 else 4194304) or
            (if (uf.f(layoutState)) 67108864 else 33554432) or (if (uf.h(overlay)) 536870912 else 268435456)
    // Each slot lambda is rebuilt only when its own bit pattern reads as changed, or when the slot
    // still holds hu.a. Otherwise the earlier instance is reused.
    if (uf.N(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        var rememberedState = uf.K()
        val empty = hu.a
        if (rememberedState === empty) {
            rememberedState = y02()
            uf.f0(rememberedState)
        }
        val measureState = rememberedState as y02
        val backgroundChanged = (dirty and 0x1c00000) == 8388608
        var rememberedBackground = uf.K()
        if (backgroundChanged || rememberedBackground === empty) {
            val lambda = nj(background, 7.toByte())
            rememberedBackground = jt(-961059880, true, lambda)
            uf.f0(rememberedBackground)
        }
        val backgroundContent = rememberedBackground as Function2<*, *, *>
        val startChanged = (dirty and 0xe) == 4
        var rememberedStart = uf.K()
        if (startChanged || rememberedStart === empty) {
            val lambda = nj(start, 9.toByte())
            rememberedStart = jt(712051548, true, lambda)
            uf.f0(rememberedStart)
        }
        val startContent = rememberedStart as Function2<*, *, *>
        val endChanged = (dirty and 0x70) == 32
        var rememberedEnd = uf.K()
        if (endChanged || rememberedEnd === empty) {
            val lambda = nj(end, 11.toByte())
            rememberedEnd = jt(-2012043101, true, lambda)
            uf.f0(rememberedEnd)
        }
        val endContent = rememberedEnd as Function2<*, *, *>
        val centerChanged = (dirty and 0x1c00) == 2048
        var rememberedCenter = uf.K()
        if (centerChanged || rememberedCenter === empty) {
            val lambda = nj(center, 13.toByte())
            rememberedCenter = jt(167261516, true, lambda)
            uf.f0(rememberedCenter)
        }
        val centerContent = rememberedCenter as Function2<*, *, *>
        val bottomChanged = (dirty and 0x70000) == 131072
        var rememberedBottom = uf.K()
        if (bottomChanged || rememberedBottom === empty) {
            val lambda = nj(bottom, 15.toByte())
            rememberedBottom = jt(183153153, true, lambda)
            uf.f0(rememberedBottom)
        }
        val bottomContent = rememberedBottom as Function2<*, *, *>
        val overlayChanged = (dirty and 0x70000000) == 536870912
        var rememberedOverlay = uf.K()
        if (overlayChanged || rememberedOverlay === empty) {
            val lambda = a5(overlay, measureState, 14.toByte())
            rememberedOverlay = jt(-2081703777, true, lambda)
            uf.f0(rememberedOverlay)
        }
        val overlayContent = rememberedOverlay as Function2<*, *, *>
        val topChanged = (dirty and 0x380) == 256
        var rememberedTop = uf.K()
        if (topChanged || rememberedTop === empty) {
            val lambda = nj(top, 5.toByte())
            val topLambda = jt(-1957459564, true, lambda)
            uf.f0(topLambda)
            rememberedTop = topLambda
        }
        val topContent = rememberedTop as Function2<*, *, *>
        // Non-short-circuit "or" so that every slot is checked for changes
        val anyChanged = ((dirty and 0xe000000) == 67108864) or uf.f(backgroundContent) or uf.f(startContent) or
                uf.f(endContent) or uf.f(centerContent) or ((dirty and 0xe000) == 16384) or uf.f(topContent) or
                uf.f(bottomContent) or uf.f(overlayContent) or ((dirty and 0x380000) == 1048576)
        var rememberedPolicy = uf.K()
        // The policy p02 is rebuilt whenever any slot lambda, the layout state or either line
        // count changes, and it is then passed to TimeWindows.layoutSlots with a null first
        // argument.
        if (anyChanged || rememberedPolicy === empty) {
            val policy = p02(layoutState, backgroundContent, startContent, endContent, centerContent, centerLines,
                topContent, bottomContent, measureState, overlayContent, bottomLines)
            uf.f0(policy)
            rememberedPolicy = policy
        }
        TimeWindows.layoutSlots(null, rememberedPolicy as Function2<*, *, *>, uf, 0)
    } else {
        uf.Q()
    }
    // Stores a restart lambda that carries every original argument and the changed bits.
    val scope = uf.r()
    if (scope != null) {
        scope.d = q02(start, end, top, center, centerLines, bottom, bottomLines, background, layoutState, overlay, changed, 1.toByte())
    }
}
