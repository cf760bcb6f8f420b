/*
 * Placement block of a stack: places every child at the layout's origin, in order, so later
 * children draw over earlier ones.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaceableChildren implements Function1<Object, Unit> {
    public final List<? extends Placeable> placeables;
    public final byte kind;

    public PlaceableChildren(List<? extends Placeable> placeables, byte kind) {
        this.placeables = placeables;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object placer) {
        for (Placeable placeable : placeables) {
            ChildPlacer.placeRelative((ChildPlacer) placer, placeable, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
