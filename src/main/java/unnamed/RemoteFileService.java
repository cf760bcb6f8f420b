/*
 * The module's remote files as the bound service offers them: a call may fail in the service
 * process (RemoteException).
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteFileService {
    /** Deletes the remote file of that name; false when there was none. */
    boolean deleteFile(String name) throws RemoteException;
}
