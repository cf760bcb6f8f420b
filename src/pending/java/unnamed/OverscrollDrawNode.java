/*
 * Draws the content, then each animating edge glow on top of it, rotating and translating the
 * canvas so one EdgeEffect routine serves all four sides. Sizes and offsets are packed longs, with
 * width or x as raw float bits in the high 32 bits and height or y in the low 32 bits. If any glow
 * needs another frame, the overscroll state is invalidated.
 */
package unnamed;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

public final class OverscrollDrawNode extends DrawNode implements DrawModifierNode {
    public final OverscrollState overscrollState;
    public final EdgeEffects edgeEffects;
    public final ro1 edgeOffsets;

    public OverscrollDrawNode(DrawParent drawParent, OverscrollState overscrollState, EdgeEffects edgeEffects, ro1 padding) {
        this.overscrollState = overscrollState;
        this.edgeEffects = edgeEffects;
        this.edgeOffsets = padding;
        delegate(drawParent);
    }

    /**
     * Rotates before translating, so the offset is in rotated coordinates. restoreToCount undoes
     * both changes, and the result is EdgeEffect.draw's, true while more frames are needed.
     */
    public static boolean drawEdgeEffect(float rotation, long offset, EdgeEffect edgeEffect, Canvas canvas) {
        int state = canvas.save();
        canvas.rotate(rotation);
        canvas.translate(Float.intBitsToFloat((int) (offset >> 32)), Float.intBitsToFloat((int) (offset & 0xFFFFFFFF)));
        boolean changed = edgeEffect.draw(canvas);
        canvas.restoreToCount(state);
        return changed;
    }

    @Override
    public final void draw(ContentDrawScope scope) {
        ll drawScope = scope.canvasScope;
        long size = drawScope.d();
        OverscrollState overscrollState = this.overscrollState;
        // The state gets the size before the empty check, so even an empty size is recorded.
        overscrollState.updateSize(size);
        if (SizeValue.isEmpty(drawScope.d())) {
            scope.drawContent();
            return;
        }
        scope.drawContent();
        // read for its side effect only
        overscrollState.redrawSignal.getValue();
        Canvas canvas = CanvasUtils.getNativeCanvas(drawScope.g.l());
        boolean invalidateRequested = false;

        if (EdgeEffects.isAnimating(this.edgeEffects.leftEffect)) {
            EdgeEffect edgeEffect = this.edgeEffects.getOrCreateLeftEffect();
            // The left edge translates by (-height, start-side offset) after a 270° turn, so the
            // glow runs along the left side. For example, height 500 and offset 8 px give (-500,
            // 8).
            float x = -Float.intBitsToFloat((int) (drawScope.d() & 0xFFFFFFFF));
            float xOffset = scope.toPx(this.edgeOffsets.a(scope.getLayoutDirection()));
            // x goes in the high 32 bits and y in the low 32. The mask keeps a negative y's sign
            // bits out of x.
            long offset = ((long) Float.floatToRawIntBits(x) << 32) | (((long) Float.floatToRawIntBits(xOffset)) & 0xFFFFFFFFL);
            invalidateRequested = drawEdgeEffect(270.0f, offset, edgeEffect, canvas);
        }
        if (EdgeEffects.isAnimating(this.edgeEffects.topEffect)) {
            EdgeEffect edgeEffect = this.edgeEffects.getOrCreateTopEffect();
            // The top edge needs no rotation, only a downward shift by the top offset.
            float yOffset = scope.toPx(this.edgeOffsets.b);
            long offset = ((long) Float.floatToRawIntBits(0) << 32) | (((long) Float.floatToRawIntBits(yOffset)) & 0xFFFFFFFFL);
            // The draw call comes before the OR, so short-circuiting never skips drawing this
            // edge.
            invalidateRequested = drawEdgeEffect(0.0f, offset, edgeEffect, canvas) || invalidateRequested;
        }
        if (EdgeEffects.isAnimating(this.edgeEffects.rightEffect)) {
            EdgeEffect edgeEffect = this.edgeEffects.getOrCreateRightEffect();
            // The right edge rounds the width to whole pixels before negating it. For example,
            // width 300.4 and offset 8 give (0, -292) after the 90° turn.
            int x = MathUtils.roundToInt(Float.intBitsToFloat((int) (drawScope.d() >> 32)));
            float x2 = -x;
            float xOffset = scope.toPx(this.edgeOffsets.b(scope.getLayoutDirection()));
            long offset = ((long) Float.floatToRawIntBits(0) << 32) | (((long) Float.floatToRawIntBits(x2 + xOffset)) & 0xFFFFFFFFL);
            invalidateRequested = drawEdgeEffect(90.0f, offset, edgeEffect, canvas) || invalidateRequested;
        }
        if (EdgeEffects.isAnimating(this.edgeEffects.bottomEffect)) {
            EdgeEffect edgeEffect = this.edgeEffects.getOrCreateBottomEffect();
            // The bottom edge rotates 180° and shifts by (-width, -height + offset), putting the
            // glow along the bottom.
            float yOffset = scope.toPx(this.edgeOffsets.d);
            float x = -Float.intBitsToFloat((int) (drawScope.d() >> 32));
            float y = -Float.intBitsToFloat((int) (drawScope.d() & 0xFFFFFFFF));
            float yOffset2 = y + yOffset;
            long offset = ((long) Float.floatToRawIntBits(x) << 32) | (((long) Float.floatToRawIntBits(yOffset2)) & 0xFFFFFFFFL);
            invalidateRequested = drawEdgeEffect(180.0f, offset, edgeEffect, canvas) || invalidateRequested;
        }
        if (invalidateRequested) {
            overscrollState.invalidateOverscroll();
        }
    }
}
