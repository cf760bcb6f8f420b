/*
 * Four sizes in pixels that a provider answers for a density: a minimum width and height, and a
 * maximum width and height that also depend on the layout direction (the contract of
 * MaxCombinedBounds, which takes the larger of two providers' answers, and of LazyDelegate, which
 * asks the provider its state holds at the time).
 */
package unnamed;

public interface BoundsProvider {
    int intrinsicMinWidth(Density density);

    int intrinsicMinHeight(Density density);

    int intrinsicMaxWidth(Density density, LayoutDirection direction);

    int intrinsicMaxHeight(Density density, LayoutDirection direction);
}
