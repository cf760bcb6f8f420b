/*
 * Stand-in for the libxposed service (io.github.libxposed:service, not served by the registry):
 * the LSPosed manager's side that the settings app talks to. LSPosed is a host that can't run
 * here, so this is a plain stand-in that lets the app's code run. The module's scope is a set of
 * package names; a scope request is answered at once, approved unless the package was marked to
 * be denied. Remote preferences are ordinary SharedPreferences of the named group in the app's
 * context. Running hosts are the packages that reported the module version they loaded; a hot
 * reload loads the current version into each one asked for, unless its process has gone. Remote
 * files are files in a folder of the app's files.
 */
package io.github.libxposed.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XposedService {
    /** What becomes of a scope request. */
    public interface OnScopeEventListener {
        default void onScopeRequestPrompted(String packageName) {
        }

        default void onScopeRequestApproved(String packageName) {
        }

        default void onScopeRequestDenied(String packageName) {
        }

        default void onScopeRequestTimeout(String packageName) {
        }

        default void onScopeRequestFailed(String packageName, String message) {
        }
    }

    private final Context context;
    private final String frameworkName;
    private final boolean hotReloadSupported;
    private final Set<String> scope = new LinkedHashSet<>();
    /** Packages whose scope request the user turns down. */
    private final Set<String> denied = new LinkedHashSet<>();
    /** Running host package -> version code of the module loaded in it. */
    private final Map<String, Long> runningHosts = new LinkedHashMap<>();

    public XposedService(Context context, String frameworkName, boolean hotReloadSupported) {
        this.context = context;
        this.frameworkName = frameworkName;
        this.hotReloadSupported = hotReloadSupported;
    }

    public int getAPIVersion() {
        return 101;
    }

    public String getFrameworkName() {
        return frameworkName;
    }

    public synchronized List<String> getScope() {
        return new ArrayList<>(scope);
    }

    public void requestScope(List<String> packageNames, OnScopeEventListener listener) {
        for (String packageName : packageNames) {
            listener.onScopeRequestPrompted(packageName);
            boolean approved;
            synchronized (this) {
                approved = !denied.contains(packageName);
                if (approved) {
                    scope.add(packageName);
                }
            }
            if (approved) {
                listener.onScopeRequestApproved(packageName);
            } else {
                listener.onScopeRequestDenied(packageName);
            }
        }
    }

    /** The stand-in's user turns down later requests for this package. */
    public synchronized void denyScope(String packageName) {
        denied.add(packageName);
    }

    public SharedPreferences getRemotePreferences(String group) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    /** The folder that holds the module's remote files (the stand-in keeps them in the app's files). */
    private java.io.File remoteFileDir() {
        java.io.File dir = new java.io.File(context.getFilesDir(), "xposed_remote_files");
        dir.mkdirs();
        return dir;
    }

    /** Opens (creating it if needed) the module's remote file of that name for reading and writing. */
    public android.os.ParcelFileDescriptor openRemoteFile(String name) throws java.io.FileNotFoundException {
        return android.os.ParcelFileDescriptor.open(new java.io.File(remoteFileDir(), name),
                android.os.ParcelFileDescriptor.MODE_READ_WRITE | android.os.ParcelFileDescriptor.MODE_CREATE);
    }

    public String[] listRemoteFiles() {
        String[] names = remoteFileDir().list();
        return names != null ? names : new String[0];
    }

    public boolean deleteRemoteFile(String name) {
        return new java.io.File(remoteFileDir(), name).delete();
    }

    public boolean isHotReloadSupported() {
        return hotReloadSupported;
    }

    /** The framework loaded the module of this version code into a host process. */
    public synchronized void reportHost(String packageName, long moduleVersionCode) {
        runningHosts.put(packageName, moduleVersionCode);
    }

    public synchronized Map<String, Long> getRunningHosts() {
        return new LinkedHashMap<>(runningHosts);
    }

    /** Reloads the module of the given version into a running host; false when the host has gone. */
    public synchronized boolean hotReload(String packageName, long moduleVersionCode) {
        if (!hotReloadSupported) {
            throw new UnsupportedOperationException("hot reload");
        }
        if (!runningHosts.containsKey(packageName)) {
            return false;
        }
        runningHosts.put(packageName, moduleVersionCode);
        return true;
    }
}
