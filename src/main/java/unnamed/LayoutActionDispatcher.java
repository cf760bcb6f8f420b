/*
 * The placement block of a layout with one child: places the child at the layout's origin (in
 * layout direction). Kind 4 (IntrinsicWidthModifier), 6 (PainterModifier) and 9 (the pulsing
 * icon, LambdaDispatcher kind 7) all do so.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutActionDispatcher implements Function1 {
    public final Placeable placeable;
    public final byte kind;

    public LayoutActionDispatcher(Placeable placeable, byte kind) {
        this.placeable = placeable;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object placer) {
        ChildPlacer.placeRelative((ChildPlacer) placer, placeable, 0, 0);
        return Unit.INSTANCE;
    }
}
