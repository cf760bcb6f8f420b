/*
 * Opens one remote-preferences group of the bound libxposed service (IHealthSyncService), the load
 * that ValueMapper's default kind runs for a group not opened yet. The call goes to the service's
 * process, so it may fail with RemoteException, as RemoteFileService's calls may.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.RemoteException;

public final class PrefsReader {
    private PrefsReader() {
    }

    public static SharedPreferences read(IHealthSyncService holder, String group) throws RemoteException {
        return holder.service.getRemotePreferences(group);
    }
}
