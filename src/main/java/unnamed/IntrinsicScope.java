/*
 * Stand-in for the toolkit's intrinsic measure scope: the density and layout direction under
 * which intrinsic sizes are asked, and whether the pass is a lookahead pass (never, in the
 * stand-in composition).
 */
package unnamed;

public interface IntrinsicScope extends Density {
    LayoutDirection getLayoutDirection();

    default boolean isLookingAhead() {
        return false;
    }
}
