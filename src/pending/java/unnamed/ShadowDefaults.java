/*
 * Exposes one shared ro1 instance, built once at class load from 16, 13, 16, 13.
 */
package unnamed;

public abstract class ShadowDefaults {
    public static final ro1 DefaultPadding;

    static {
        DefaultPadding = new ro1(16.0F, 13.0F, 16.0F, 13.0F);
    }
}
