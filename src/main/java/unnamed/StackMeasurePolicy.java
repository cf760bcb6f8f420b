/*
 * Measures every child with the same incoming constraints, sizes the layout to the widest and
 * tallest child, and hands all the placeables to PlaceableChildren. It also writes that size into
 * the shared sizeState. After any lookahead pass, only lookahead passes update that state.
 * Intrinsic queries return the largest value among the children, or 0 when there are none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StackMeasurePolicy implements LayoutMeasurePolicy {

    /**
     * Holder whose state receives the measured size, packed as an IntSizeValue.
     */
    public final LayoutState sizeState;
    /**
     * Set to true by the first lookahead measure and never reset here; after that, ordinary passes
     * leave sizeState untouched.
     */
    public boolean isLookingAhead;

    public StackMeasurePolicy(LayoutState sizeState) {
        this.sizeState = sizeState;
    }

    /**
     * The tallest child decides the result, e.g. children reporting 40, 90 and 60 give 90.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicScope $this$maxIntrinsicHeight, List<? extends Measurable> measurables, int width) {
        if (measurables.isEmpty()) return 0;
        int max = measurables.get(0).maxIntrinsicHeight(width);
        for (int i = 1, last = measurables.size() - 1; i <= last; i++) {
            int intrinsicHeight = measurables.get(i).maxIntrinsicHeight(width);
            if (intrinsicHeight > max) max = intrinsicHeight;
            if (i == last) return max;
        }
        return max;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope $this$maxIntrinsicWidth, List<? extends Measurable> measurables, int height) {
        if (measurables.isEmpty()) return 0;
        int max = measurables.get(0).maxIntrinsicWidth(height);
        for (int i = 1, last = measurables.size() - 1; i <= last; i++) {
            int intrinsicWidth = measurables.get(i).maxIntrinsicWidth(height);
            if (intrinsicWidth > max) max = intrinsicWidth;
            if (i == last) return max;
        }
        return max;
    }

    /**
     * Children are measured in list order, and an empty list yields a 0 by 0 layout.
     */
    @Override
    public final MeasureResult measure(MeasureScope scope, List<? extends Measurable> measurables, long constraints) {
        ParcelableMutableState sizeState = this.sizeState.state;
        ArrayList<Placeable> placeables = new ArrayList<>(measurables.size());
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0, size = measurables.size(); i < size; i++) {
            Placeable placeable = measurables.get(i).measure(constraints);
            maxWidth = Math.max(maxWidth, placeable.width);
            maxHeight = Math.max(maxHeight, placeable.height);
            placeables.add(placeable);
        }
        if (scope.isLookingAhead()) {
            this.isLookingAhead = true;
            // Width goes in the upper 32 bits and height in the lower 32, e.g. 200 by 50 packs as
            // (200L << 32) | 50.
            sizeState.setValue(new IntSizeValue((long)maxWidth << 32 | maxHeight & 0xFFFFFFFFL));
        } else if (!this.isLookingAhead) {
            sizeState.setValue(new IntSizeValue((long)maxWidth << 32 | maxHeight & 0xFFFFFFFFL));
        }
        PlaceableChildren stackLayout = new PlaceableChildren(placeables, (byte) 0);
        return scope.layout(maxWidth, maxHeight, LayoutAlignments.EMPTY, stackLayout);
    }

    /**
     * Even for minimum intrinsics the result is the largest child minimum, since the stack must
     * fit the child that needs the most room.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicScope $this$minIntrinsicHeight, List<? extends Measurable> measurables, int width) {
        if (measurables.isEmpty()) return 0;
        int min = measurables.get(0).minIntrinsicHeight(width);
        for (int i = 1, last = measurables.size() - 1; i <= last; i++) {
            int intrinsicHeight = measurables.get(i).minIntrinsicHeight(width);
            if (intrinsicHeight > min) min = intrinsicHeight;
            if (i == last) return min;
        }
        return min;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope $this$minIntrinsicWidth, List<? extends Measurable> measurables, int height) {
        if (measurables.isEmpty()) return 0;
        int min = measurables.get(0).minIntrinsicWidth(height);
        for (int i = 1, last = measurables.size() - 1; i <= last; i++) {
            int intrinsicWidth = measurables.get(i).minIntrinsicWidth(height);
            if (intrinsicWidth > min) min = intrinsicWidth;
            if (i == last) return min;
        }
        return min;
    }

}
