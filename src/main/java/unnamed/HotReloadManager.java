/*
 * The settings app's side of the libxposed service. It binds to the service once
 * (ensureLoaded), writes the switches and numbers that the hooks read into the module's remote
 * preferences (every write also stamps updated_at, and the callback hears on the main thread
 * whether the write was committed), asks the service for the module's scope in the hosts, and
 * hot-reloads the running hosts whose loaded module is older than this app.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import io.github.libxposed.service.XposedService;
import io.github.libxposed.service.XposedServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

public final class HotReloadManager {
    /** Remote-preference writes, scope requests and reloads run here, one at a time. */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "HotReloadManager");
        thread.setDaemon(true);
        return thread;
    });
    /** The bound service, null while none is bound. */
    public static volatile IHealthSyncService service;
    private static boolean listening;

    /** Scopes asked for and not yet answered; a new request waits until this is empty. */
    public static final HashSet<String> pendingScopeNames = new HashSet<>();
    /** The scopes the service reports granted, null when it can't be read. */
    public static volatile ArrayList<String> grantedScopes;
    public static volatile List<String> requestedScopes = Collections.emptyList();
    /** UNAVAILABLE, ALREADY_GRANTED, PENDING, GRANTED or DENIED. */
    public static volatile String scopeState;
    /** Tells a round of scope answers from an earlier round's. */
    public static volatile long connectionToken;
    public static volatile boolean anyScopeDenied;
    /** The remote preferences as this app last wrote them: each committed write merges in. */
    public static volatile RemotePrefs remotePrefs = new RemotePrefs(null);
    /** Set once a write to the remote preferences was committed. */
    public static volatile boolean prefsLoaded;
    /** The state last published to the pages (publishState). */
    public static volatile AuthState state;
    /** elapsedRealtime of the last refresh from the service (refresh). */
    public static volatile long lastRefreshTime;

    private HotReloadManager() {
    }

    public static synchronized void ensureLoaded() {
        if (listening) {
            return;
        }
        listening = true;
        XposedServiceHelper.registerListener(new XposedServiceHelper.OnServiceListener() {
            @Override
            public void onServiceBind(XposedService bound) {
                service = new IHealthSyncService(bound);
                publishFramework(bound);
            }

            @Override
            public void onServiceDied(XposedService died) {
                IHealthSyncService current = service;
                if (current != null && current.service == died) {
                    service = null;
                    publishFramework(null);
                }
            }
        });
    }

    /** The bound framework (null: none) as the diagnostics export reads it (FrameworkStatus). */
    private static void publishFramework(XposedService s) {
        FrameworkStatus.current = s == null ? FrameworkInfo.DISCONNECTED
                : new FrameworkInfo(true, s.getFrameworkName(), "", s.getAPIVersion(), true, s.getScope());
    }

    public static boolean isServiceReady(IHealthSyncService s) {
        return s != null && s.service.getAPIVersion() >= 100;
    }

    /**
     * Writes one switch into the remote preferences (the first commit's DeferredTaskRunner kind 3,
     * which also writes the health-sync master switch's grant); callback gets whether it was committed.
     */
    public static void queryAsync(String key, boolean value, Consumer<? super Boolean> callback) {
        executor.execute(new DeferredTaskRunner(key, value, callback));
    }

    /** Writes one number into the remote preferences; callback gets whether it was committed. */
    public static void runAsyncWithCode(String key, int value, Consumer<? super Boolean> callback) {
        executor.execute(() -> writeRemote(editor -> editor.putInt(key, value), callback));
    }

    private static void writeRemote(Consumer<SharedPreferences.Editor> change, Consumer<? super Boolean> callback) {
        boolean saved = false;
        ensureLoaded();
        IHealthSyncService s = service;
        if (s != null && isServiceReady(s)) {
            try {
                SharedPreferences.Editor editor = s.getPreferences().edit();
                change.accept(editor);
                saved = editor.putLong("updated_at", System.currentTimeMillis()).commit();
            } catch (RuntimeException e) {
                Logger.logError("REMOTE_PREFS_WRITE_FAILED", e);
            }
        }
        boolean result = saved;
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(result));
    }

    /** Publishes the service's current state (AuthState.fetch) as state; call off the main thread. */
    public static void publishState() {
        state = AuthState.fetch();
    }

    /** Takes this app's copy of the remote preferences from the bound service again. */
    public static void reloadLocal() {
        IHealthSyncService s = service;
        if (s != null && isServiceReady(s)) {
            remotePrefs = new RemotePrefs(new java.util.HashMap<>(s.getPreferences().getAll()));
            prefsLoaded = true;
        }
    }

    /** Reads the service's live state again (its granted scopes); now is the caller's stamp. */
    public static void refresh(Context context, long now) {
        ensureLoaded();
        refreshServiceState();
    }

    /** Reads the granted scopes from the service (null when none is bound). */
    public static void refreshServiceState() {
        ensureLoaded();
        IHealthSyncService s = service;
        grantedScopes = s == null ? null : new ArrayList<>(s.service.getScope());
        publishFramework(s == null ? null : s.service);
    }

    /** Asks the service for the scopes not yet granted, each on its own, as one round. */
    public static void requestScopes(List<String> scopes) {
        executor.execute(() -> {
            synchronized (pendingScopeNames) {
                if (!pendingScopeNames.isEmpty()) {
                    return;
                }
            }
            refreshServiceState();
            ArrayList<String> granted = grantedScopes;
            if (granted == null) {
                scopeState = "UNAVAILABLE";
                return;
            }
            ArrayList<String> missing = new ArrayList<>(scopes);
            missing.removeAll(granted);
            if (missing.isEmpty()) {
                scopeState = "ALREADY_GRANTED";
                return;
            }
            IHealthSyncService s = service;
            long expected = ++connectionToken;
            anyScopeDenied = false;
            requestedScopes = Collections.unmodifiableList(new ArrayList<>(scopes));
            synchronized (pendingScopeNames) {
                pendingScopeNames.addAll(missing);
            }
            scopeState = "PENDING";
            for (String scope : missing) {
                try {
                    s.service.requestScope(Collections.singletonList(scope), new XposedService.OnScopeEventListener() {
                        @Override
                        public void onScopeRequestApproved(String packageName) {
                            onScopeRequestResult(s, expected, packageName, true);
                        }

                        @Override
                        public void onScopeRequestDenied(String packageName) {
                            onScopeRequestResult(s, expected, packageName, false);
                        }

                        @Override
                        public void onScopeRequestTimeout(String packageName) {
                            onScopeRequestResult(s, expected, packageName, false);
                        }

                        @Override
                        public void onScopeRequestFailed(String packageName, String message) {
                            onScopeRequestResult(s, expected, packageName, false);
                        }
                    });
                } catch (RuntimeException e) {
                    Logger.logError("SCOPE_REQUEST_FAILED", e);
                    onScopeRequestResult(s, expected, scope, false);
                }
            }
        });
    }

    /** One scope's answer; the round ends GRANTED, or DENIED if any scope was turned down. */
    public static void onScopeRequestResult(IHealthSyncService s, long token, String scope, boolean approved) {
        if (token != connectionToken || s != service) {
            return;
        }
        synchronized (pendingScopeNames) {
            if (!pendingScopeNames.remove(scope)) {
                return;
            }
            if (!approved) {
                anyScopeDenied = true;
            }
            if (pendingScopeNames.isEmpty()) {
                refreshServiceState();
                scopeState = anyScopeDenied ? "DENIED" : "GRANTED";
            }
        }
    }

    /** One scope's answer, as the request's listener handed it to the executor (DispatchTask2 kind 26). */
    public static void applyPermissionResult(ScopePermissionState answer) {
        onScopeRequestResult(answer.service, answer.token, answer.scope, answer.approved);
        publishState();
    }

    /**
     * Hot-reloads the running hosts whose module is older than this app (all of them when force),
     * and hands the result on.
     */
    public static void queryService(Context context, IHealthSyncService s, boolean force, Consumer<ReloadResult> result) {
        if (s == null || !isServiceReady(s)) {
            result.accept(new ReloadResult("DISCONNECTED", Collections.emptyMap()));
            return;
        }
        if (!s.service.isHotReloadSupported()) {
            result.accept(new ReloadResult("UNSUPPORTED", Collections.emptyMap()));
            return;
        }
        long version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            result.accept(new ReloadResult("QUERY_FAILED", Collections.emptyMap()));
            return;
        }
        Map<String, String> details = new LinkedHashMap<>();
        boolean died = false;
        for (Map.Entry<String, Long> host : s.service.getRunningHosts().entrySet()) {
            if (!force && host.getValue() == version) {
                continue;
            }
            boolean reloaded = s.service.hotReload(host.getKey(), version);
            details.put(host.getKey(), reloaded ? "SUCCEEDED" : "PROCESS_DIED");
            died |= !reloaded;
        }
        String status = details.isEmpty() ? "NO_TARGETS" : died ? "PROCESS_DIED" : "SUCCEEDED";
        result.accept(new ReloadResult(status, Collections.unmodifiableMap(details)));
    }
}
