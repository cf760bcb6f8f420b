/*
 * The app's handle on the bound libxposed service: the module's remote preferences (the group
 * every host reads through WatchLinkModule.remotePreferences) and the service itself for scope
 * requests and hot reload, and the module's remote files.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import io.github.evbelio.xposed.WatchLinkModule;
import io.github.libxposed.service.XposedService;

import java.io.FileNotFoundException;

public final class IHealthSyncService implements RemoteFileService {
    public final XposedService service;

    public IHealthSyncService(XposedService service) {
        this.service = service;
    }

    public SharedPreferences getPreferences() {
        return service.getRemotePreferences(WatchLinkModule.PREFS_GROUP);
    }

    /** The module's remote file of that name, opened for reading and writing. */
    public ParcelFileDescriptor openFile(String name) throws FileNotFoundException {
        return service.openRemoteFile(name);
    }

    /** The names of the module's remote files. */
    public String[] listFiles() {
        return service.listRemoteFiles();
    }

    @Override
    public boolean deleteFile(String name) {
        return service.deleteRemoteFile(name);
    }
}
