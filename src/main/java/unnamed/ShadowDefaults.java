/*
 * Exposes one shared PaddingValues instance, built once at class load from 16, 13, 16, 13.
 */
package unnamed;

public abstract class ShadowDefaults {
    public static final PaddingValues DefaultPadding;

    static {
        DefaultPadding = new PaddingValues(16.0F, 13.0F, 16.0F, 13.0F);
    }
}
