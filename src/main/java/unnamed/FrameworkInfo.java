/*
 * What the settings app knows of the libxposed framework: whether its service is connected, its
 * name, version and API level, whether it keeps remote preferences, and the packages the module is
 * scoped into.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class FrameworkInfo {
    public static final FrameworkInfo DISCONNECTED = new FrameworkInfo(false, "", "", 0, false, Collections.emptyList());

    public final boolean connected;
    public final String name;
    public final String version;
    public final int apiVersion;
    public final boolean remotePreferencesSupported;
    public final List<String> scope;

    public FrameworkInfo(boolean connected, String name, String version, int apiVersion,
            boolean remotePreferencesSupported, List<String> scope) {
        this.connected = connected;
        this.name = name;
        this.version = version;
        this.apiVersion = apiVersion;
        this.remotePreferencesSupported = remotePreferencesSupported;
        this.scope = scope;
    }
}
