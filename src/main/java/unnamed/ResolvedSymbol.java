/*
 * What PluginDexScanner found in the device-space plugin: the class whose query provides the
 * device cards, the class and method that supply the placeholder device icon ("" when not found
 * exactly once), and how it was found (CACHE or DEX_SCAN).
 */
package unnamed;

public final class ResolvedSymbol {
    public final String providerQueryClass;
    public final String placeholderIconClass;
    public final String placeholderIconMethod;
    public final String resolver;

    public ResolvedSymbol(String providerQueryClass, String placeholderIconClass, String placeholderIconMethod, String resolver) {
        this.providerQueryClass = providerQueryClass;
        this.placeholderIconClass = placeholderIconClass;
        this.placeholderIconMethod = placeholderIconMethod;
        this.resolver = resolver;
    }
}
