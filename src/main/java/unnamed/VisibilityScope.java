/*
 * The receiver of an animated section's content (the toolkit's AnimatedVisibilityScope): the
 * stand-in's show/hide runs no animation, so INSTANCE carries nothing.
 */
package unnamed;

public interface VisibilityScope {
    VisibilityScope INSTANCE = new VisibilityScope() {
    };
}
