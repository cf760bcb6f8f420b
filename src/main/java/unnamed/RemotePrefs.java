/*
 * A read-only copy of the module's remote preferences (the "watchlink" group that the hosts read
 * through WatchLinkModule.remotePreferences), as the settings pages see them: the raw values by
 * key, a switch's stored value and a number's stored value. A key that is absent, or holds a value
 * of another type, reads as null, so the page falls back to the host's report or its default.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class RemotePrefs {
    /** Key -> stored value (Boolean, Integer, String ...), as the service holds them. */
    public final Map<String, ?> values;

    public RemotePrefs(Map<String, ?> values) {
        this.values = values == null ? Collections.emptyMap() : values;
    }

    /** A copy with changes written over these values. */
    public RemotePrefs merge(Map<String, ?> changes) {
        java.util.HashMap<String, Object> merged = new java.util.HashMap<>(values);
        merged.putAll(changes);
        return new RemotePrefs(merged);
    }

    /** The stored switch under key, or null when none is stored. */
    public Boolean readFlag(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /** The stored number under key, or null when none is stored. */
    public Integer getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RemotePrefs && ((RemotePrefs) other).values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "RemotePrefs(values=" + values + ")";
    }
}
