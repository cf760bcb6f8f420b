/*
 * Measures in one of two ways. One is a zero-size node that only passes a layout direction to its
 * target. The other is a three-slot row whose children are picked by their "start", "center" and
 * "end" tags. Start is measured first, end gets what remains after start, spacing and the center's
 * intrinsic width, and center takes the rest. Height is the taller of center and end, raised
 * either by padding rules keyed to start's height or, with a shape of more than two segments, by
 * placing start around the shape's content center.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class MeasurePolicy2 implements LayoutMeasurePolicy {
    /**
     * 0 selects the direction mode; any other value selects the row, where target holds ro1
     * padding values and extra a ComposeShape that may be null.
     */
    public final byte kind;
    public final Object target;
    public final Object extra;

    public MeasurePolicy2(Object target, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final x81 measure(y81 scope, List measurables, long constraints) {
        byte kind = this.kind;
        b90 alignmentLines = b90.f;
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                ((kt1)target).setParentLayoutDirection((f01)extra);
                return scope.D(0, 0, alignmentLines, new ByteLambda((byte)9));
            default:

                ComposeShape shape = (ComposeShape) extra;
                ro1 paddingValues = (ro1) target;

                int leadingSpace = scope.R(LayoutSpacing.b);
                int trailingSpace = scope.R(LayoutSpacing.c);

                r81 start = null;
                // Only the first start child is used, and it is optional.
                for (Iterator iterator = measurables.iterator(); iterator.hasNext();) {
                    Object next = iterator.next();
                    if (ObjectsUtil.m(y30.z((r81)next), "start")) {
                        start = (r81)next;
                        break;
                    }
                }
                // The outer loop returns on the first center child, so center is required; with
                // none, the loop ends and the exception below is thrown.
                for (Iterator centerIterator = measurables.iterator(); centerIterator.hasNext();){
                    Object candidate = centerIterator.next();
                    if (ObjectsUtil.m(y30.z((r81)candidate), "center")) {
                        r81 center = (r81)candidate;
                        r81 endCandidate = null;
                        // The end child is optional, like start.
                        for (Iterator endIterator = measurables.iterator(); endIterator.hasNext();){
                            Object item = endIterator.next();
                            if (ObjectsUtil.m(y30.z((r81)item), "end")){
                                endCandidate = (r81)item;
                                break;
                            }
                        }
                        r81 end = endCandidate;
                        int width = ConstraintUtils.h(constraints);
                        int height = ConstraintUtils.g(constraints);
                        long slotConstraints = ConstraintUtils.a(constraints, 0, 0, 0, 0, 10);
                        lr1 startPlaceable = null;
                        if (start != null) {
                            startPlaceable = start.e(slotConstraints);
                        }
                        int leadingWidth = startPlaceable != null ? startPlaceable.f : 0;
                        // Spacing after start counts only when start has width; a 40 px start with
                        // 8 px spacing leaves width minus 48.
                        int leftPadding = leadingWidth > 0 ? leadingSpace : 0;
                        int freeWidth = width - leadingWidth - leftPadding;
                        if (freeWidth < 0) freeWidth = 0;
                        int endTargetWidth = 0;
                        if (end != null) {
                            // E.g. freeWidth 300 and trailingSpace 8 reserve 292. With end wanting
                            // 200, center 150 and minimum 48, end shrinks to max(48, 142) = 142,
                            // so center still fits but end never drops below the minimum.
                            int reserveCenterWidth = freeWidth - trailingSpace;
                            if (reserveCenterWidth < 0) reserveCenterWidth = 0;
                            int endWidth = end.a0(height);
                            int minEndWidth = scope.R(LayoutSpacing.d);
                            if (endWidth > minEndWidth) {
                                int centerWidth = center.a0(height);
                                int maxEndWidth = Math.max(minEndWidth, reserveCenterWidth - centerWidth);
                                if (maxEndWidth <= endWidth) endWidth = maxEndWidth;
                            }
                            // The final cap keeps end within the reserve even when the minimum
                            // exceeds it.
                            endTargetWidth = endWidth <= reserveCenterWidth ? endWidth : reserveCenterWidth;
                        }
                        lr1 endPlaceable = null;
                        if (end != null) endPlaceable = end.e(ConstraintUtils.a(slotConstraints, 0, endTargetWidth, 0, 0, 13));
                        int trailingWidth = endPlaceable != null ? endPlaceable.f : 0;
                        int rightPadding = trailingWidth > 0 ? trailingSpace : 0;
                        // Continuing the example, if end measures 142 wide, center gets 300 - 142
                        // - 8 = 150.
                        int centerMaxWidth = freeWidth - trailingWidth - rightPadding;
                        if (centerMaxWidth < 0) centerMaxWidth = 0;
                        lr1 centerPlaceable = center.e(ConstraintUtils.a(slotConstraints, 0, centerMaxWidth, 0, 0, 13));
                        int startHeight = startPlaceable != null ? startPlaceable.g : 0;
                        int endHeight = endPlaceable != null ? endPlaceable.g : 0;
                        int row1Height = Math.max(centerPlaceable.g, endHeight);
                        int topPaddingPx = scope.R(paddingValues.b);
                        int bottomPaddingPx = scope.R(paddingValues.d);
                        // With no shape, the count stays 1; otherwise it is the number of values
                        // on the top and bottom sides.
                        int segmentCount = 1;
                        boolean useBottomRow = false;
                        if (shape != null) {
                            ConstraintSide top = shape.a;
                            int topSegments = top != null ? top.b.f : 0;
                            ConstraintSide bottom = shape.b;
                            int bottomSegments = bottom != null ? bottom.b.f : 0;
                            segmentCount = topSegments + bottomSegments;
                        }
                        // The bottom-row placement needs a start child, a shape and more than two
                        // segments.
                        if (startPlaceable != null && shape != null) useBottomRow = segmentCount > 2;
                        IntHolder row1Y = new IntHolder();
                        IntHolder totalHeight = new IntHolder();
                        totalHeight.value = row1Height;
                        if (startPlaceable != null) {
                            if (!useBottomRow) {
                                // Vertical padding depends on the start slot's height in dp
                                int startHeightDp = p81.C(startHeight / scope.b());
                                // Padding by start height in dp, single segment or not: 24 gives
                                // 12 or 20, 32 gives 10 or 16, 36 gives 12 or 14, 50 gives 8, any
                                // other height 14.
                                boolean singleSegment = segmentCount <= 1;
                                float verticalPadding = 12f;
                                if (startHeightDp == 24) {
                                    if (!singleSegment) verticalPadding = 20f;
                                } else if (startHeightDp == 32) {
                                    verticalPadding = singleSegment ? 10f : 16f;
                                } else if (startHeightDp == 36) {
                                    if (!singleSegment) verticalPadding = 14f;
                                } else if (startHeightDp == 50) {
                                    verticalPadding = 8f;
                                } else {
                                    verticalPadding = 14f;
                                }
                                // Height must hold start plus padding above and below, less the
                                // top and bottom padding; e.g. a 32 px start with 16 padding and 8
                                // px paddings needs 32 + 32 - 16 = 48.
                                int touchMin = Math.max((scope.R(verticalPadding) << 1) + startHeight - topPaddingPx - bottomPaddingPx, 0);
                                totalHeight.value = Math.max(totalHeight.value, touchMin);
                            } else {
                                //Accurate location of the content center point
                                float contentCenter = 0f;
                                if (shape != null) {
                                    ConstraintSide topSide = shape.a;
                                    ConstraintSide bottomSide = shape.b;
                                    if (topSide != null) {
                                        FloatArrayBox contour = topSide.b;
                                        float topStart = contour.f(0);
                                        float topEnd;
                                        // The top side's center runs from its first start to its
                                        // second end. With a single top value it uses the bottom
                                        // side's first end plus the width read from c, or else its
                                        // own first end.
                                        if (contour.f >= 2) {
                                            topEnd = contour.b(1);
                                        } else if (bottomSide != null){
                                            // The low 32 bits of c are read as an int before the
                                            // float conversion.
                                            float cutoutWidth = (float)(int)(topSide.c & 0xffffffffL);
                                            topEnd = bottomSide.b.b(0) + cutoutWidth;
                                        } else {
                                            topEnd = contour.b(0);
                                        }
                                        contentCenter = (topStart + topEnd) / 2f;
                                    } else if (bottomSide != null) {
                                        FloatArrayBox contour = bottomSide.b;
                                        float bottomStart = contour.f(0);
                                        // Uses the end at index 1, or index 0 when the side has a
                                        // single value.
                                        float bottomEnd = contour.b(contour.f - 1 <= 1 ? contour.f - 1 : 1);
                                        contentCenter = (bottomStart + bottomEnd) / 2f;
                                    }
                                }
                                int minStart = scope.R(LayoutSpacing.f) - topPaddingPx;
                                // Start is centered on contentCenter but never above minStart;
                                // center 60 and start height 40 give 40 unless minStart is larger.
                                row1Y.value = Math.max(p81.C(contentCenter - startHeight / 2f), minStart);
                                int bottomTouchMin = row1Y.value + startHeight;
                                totalHeight.value = Math.max(totalHeight.value, bottomTouchMin);
                            }
                        }
                        int baseHeight = ConstraintUtils.i(constraints);
                        // An unbounded incoming height falls back to the content height as the
                        // upper bound passed to of0.w.
                        int maxHeight = height == Integer.MAX_VALUE ? totalHeight.value : height;
                        int layoutHeight = of0.w(totalHeight.value, baseHeight, maxHeight);
                        // The holders themselves are passed, not their values, and center's x
                        // offset is start's width plus its spacing.
                        return scope.D(width, layoutHeight, alignmentLines, new RowMeasureResult(useBottomRow, row1Y, totalHeight, startHeight, centerPlaceable.g, endHeight, startPlaceable, centerPlaceable, leadingWidth + leftPadding, endPlaceable, width));
                    }
                }
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }
}
