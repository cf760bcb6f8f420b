/*
 * Implements BoundsProvider by forwarding every intrinsic size query to whatever provider the
 * state built from the given bounds holds at call time, so a later change of the state's value
 * changes all answers. Each method rejects null arguments with NullPointerException before reading
 * the state, and a value that is not a BoundsProvider fails with ClassCastException.
 */
package unnamed;

import java.util.Objects;

public final class LazyDelegate implements BoundsProvider {
    public final ParcelableMutableState delegate;

    public LazyDelegate(MaxCombinedBounds bounds) {
        Objects.requireNonNull(bounds);
        delegate = StateFactory.createState(bounds);
    }

    @Override
    public final int intrinsicMinWidth(Density density) {
        Objects.requireNonNull(density);
        return ((BoundsProvider) delegate.getValue()).intrinsicMinWidth(density);
    }

    @Override
    public final int intrinsicMinHeight(Density density) {
        Objects.requireNonNull(density);
        return ((BoundsProvider) delegate.getValue()).intrinsicMinHeight(density);
    }

    @Override
    public final int intrinsicMaxWidth(Density density, LayoutDirection direction) {
        Objects.requireNonNull(density);
        Objects.requireNonNull(direction);
        return ((BoundsProvider) delegate.getValue()).intrinsicMaxWidth(density, direction);
    }

    @Override
    public final int intrinsicMaxHeight(Density density, LayoutDirection direction) {
        Objects.requireNonNull(density);
        Objects.requireNonNull(direction);
        return ((BoundsProvider) delegate.getValue()).intrinsicMaxHeight(density, direction);
    }
}
