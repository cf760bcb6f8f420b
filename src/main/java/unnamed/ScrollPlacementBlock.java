/*
 * Places a text field's content inside the visible height: the scroll range becomes the content
 * height minus the visible height, the offset is held within it, and the content is placed
 * shifted up by the offset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollPlacementBlock implements Function1<Object, Unit> {
    public final VerticalScrollLayoutModifier modifier;
    public final Placeable placeable;
    public final int height;

    public ScrollPlacementBlock(VerticalScrollLayoutModifier modifier, Placeable placeable, int height) {
        this.modifier = modifier;
        this.placeable = placeable;
        this.height = height;
    }

    @Override
    public Unit invoke(Object placer) {
        FloatPair position = modifier.scrollerPosition;
        float maximum = Math.max(0, placeable.height - height);
        position.second.set(maximum);
        float offset = Math.max(0f, Math.min(position.first.currentValue(), maximum));
        position.first.set(offset);
        ChildPlacer.placeRelative((ChildPlacer) placer, placeable, 0, -Math.round(offset));
        return Unit.INSTANCE;
    }
}
