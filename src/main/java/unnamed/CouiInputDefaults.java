/*
 * Sizes of the COUI look's input fields, in dp.
 */
package unnamed;

public final class CouiInputDefaults {
    public static final float minHeight = 48.0f;

    private CouiInputDefaults() {
    }
}
