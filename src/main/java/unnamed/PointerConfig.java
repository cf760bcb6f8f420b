/*
 * Size and touch settings, with defaults of a 48 by 48 minimum, radius 16, scale 2 and no upper
 * bound.
 */
package unnamed;

public interface PointerConfig {
    long getDefaultSize();

    long getMaxSize();

    default long getMinSize() {
        return FlingVelocity.pack(48.0f, 48.0f);
    }

    default float getRadius() {
        return 16.0f;
    }

    default float getScale() {
        return 2.0f;
    }

    float getSlop();

    default float getUpperBound() {
        return Float.MAX_VALUE;
    }
}
