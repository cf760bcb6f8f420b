/*
 * Exposes a shared ViewHost default, read from ViewHostFactory once WireViewDefaults has been
 * initialized.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final ViewHost defaults;

    static {
        // Read first so its holder class is initialized before the defaults.
        WireView defaultWireView = WireViewDefaults.defaultWireView;
        defaults = ViewHostFactory.defaultViewHost;
    }
}
