/*
 * Holds a 16f default gap, set once at class initialization.
 */
package unnamed;

public abstract class LayoutDefaults {

    public static final float DEFAULT_GAP;

    static {
        new PaddingValues(32f, 8f, 32f, 8f);
        DEFAULT_GAP = 16f;
    }

}
