/*
 * Reads an optional semantics property.
 */
package unnamed;

public final class ConfigLookup {
    private ConfigLookup() {
    }

    public static Object getOrNull(NodeConfig config, PropKey key) {
        return config.props.get(key);
    }
}
