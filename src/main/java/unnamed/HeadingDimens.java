/*
 * Sizes of a section heading, in dp.
 */
package unnamed;

public final class HeadingDimens {
    /** The least height of a heading row. */
    public static final float MIN_HEIGHT = 40.0f;

    private HeadingDimens() {
    }
}
