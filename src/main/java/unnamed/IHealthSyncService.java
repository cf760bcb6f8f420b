/*
 * The app's handle on the bound libxposed service: the module's remote preferences (the group
 * every host reads through WatchLinkModule.remotePreferences) and the service itself for scope
 * requests and hot reload.
 */
package unnamed;

import android.content.SharedPreferences;

import io.github.evbelio.xposed.WatchLinkModule;
import io.github.libxposed.service.XposedService;

public final class IHealthSyncService {
    public final XposedService service;

    public IHealthSyncService(XposedService service) {
        this.service = service;
    }

    public SharedPreferences getPreferences() {
        return service.getRemotePreferences(WatchLinkModule.PREFS_GROUP);
    }
}
