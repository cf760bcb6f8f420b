/*
 * The module's standing with the LSPosed (libxposed) service, as the settings pages read it:
 * whether a service is bound (connected; the pages then write settings through it and treat the
 * module as enabled), which of the six host scopes it has granted, which hosts answered the app's
 * last cooperative QUERY (responding), the scope-request round in progress, and the module's remote
 * preferences (prefs; settings is the same copy, read for numbers and lists). fetch takes all of it
 * from HotReloadManager and ConfigStore's last host answers.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class AuthState {
    /** A service is bound and its remote preferences can be read and written. */
    public final boolean connected;
    /**
     * The purification cards' gate (SectionRenderer case 3). No file grants it (the project has no
     * purchase or licence code), so it stays false and those cards' switches stay locked.
     */
    public final boolean premium = false;
    /** The module is active: its settings are readable (the same as connected here). */
    public final boolean authorized;
    /** Scoping is in force, so an unticked host is shown as such (the same as connected here). */
    public final boolean enabled;
    public final boolean clockScoped;
    public final boolean calendarScoped;
    public final boolean healthScoped;
    public final boolean umsScoped;
    public final boolean myDevicesScoped;
    public final boolean wirelessScoped;
    public final boolean clockResponding;
    public final boolean calendarResponding;
    public final boolean healthResponding;
    /** Hosts that report no status of their own count as responding once scoped and running. */
    public final boolean umsResponding;
    public final boolean myDevicesResponding;
    public final boolean wirelessResponding;
    /** A scope request is waiting for the user's answer. */
    public final boolean awaitingGrant;
    /** The last scope round's result (UNAVAILABLE, ALREADY_GRANTED, PENDING, GRANTED, DENIED) or null. */
    public final String requestResult;
    public final String frameworkName;
    public final int apiVersion;
    public final RemotePrefs prefs;
    /** The stored settings: the same copy as prefs. */
    public final RemotePrefs settings;
    /** Packages of the running hosts -> the module version each runs. */
    public final java.util.Map<String, Long> runningHosts;
    /** This app's version code, which the running hosts are compared with. */
    public final long moduleVersionCode;
    /** This app's version name ("" when unknown). */
    public final String moduleVersion;
    /** The remote preferences can be read and written (a service is bound). */
    public final boolean remotePreferencesSupported;
    /** The same: the hosts read their configuration from the remote preferences. */
    public final boolean remoteConfigEnabled;
    /** Whether the running hosts could be read. */
    public final HostQueryState hostQueryState;
    /** The module status of each host in the running hosts. */
    public final TargetStatus clockHook;
    public final TargetStatus calendarHook;
    public final TargetStatus healthHook;
    /** The health app's second process (its phone service) runs the module as one host with it. */
    public final TargetStatus healthSecondaryHook;
    public final TargetStatus umsHook;
    public final TargetStatus myDevicesHook;
    public final TargetStatus wirelessHook;
    /** A scope request for a health-sync host is waiting for the user. */
    public final boolean pendingApproval;
    private final boolean hotReloadSupported;

    public AuthState(boolean connected, List<String> grantedScopes, boolean clockResponding, boolean calendarResponding,
            boolean healthResponding, boolean awaitingGrant, String requestResult, String frameworkName, int apiVersion,
            RemotePrefs prefs, java.util.Map<String, Long> runningHosts, long moduleVersionCode, String moduleVersion,
            boolean hotReloadSupported) {
        List<String> scopes = grantedScopes == null ? Collections.emptyList() : grantedScopes;
        this.connected = connected;
        this.authorized = connected;
        this.enabled = connected;
        this.clockScoped = scopes.contains(SystemAppPackage.CLOCK.packageName);
        this.calendarScoped = scopes.contains(SystemAppPackage.CALENDAR.packageName);
        this.healthScoped = scopes.contains(SystemAppPackage.HEALTH.packageName);
        this.umsScoped = scopes.contains(SystemAppPackage.UMS.packageName);
        this.myDevicesScoped = scopes.contains(SystemAppPackage.MY_DEVICES.packageName);
        this.wirelessScoped = scopes.contains(SystemAppPackage.WIRELESS_SETTINGS.packageName);
        this.clockResponding = clockResponding;
        this.calendarResponding = calendarResponding;
        this.healthResponding = healthResponding;
        this.runningHosts = runningHosts == null ? Collections.emptyMap() : runningHosts;
        this.umsResponding = this.runningHosts.containsKey(SystemAppPackage.UMS.packageName);
        this.myDevicesResponding = this.runningHosts.containsKey(SystemAppPackage.MY_DEVICES.packageName);
        this.wirelessResponding = this.runningHosts.containsKey(SystemAppPackage.WIRELESS_SETTINGS.packageName);
        this.awaitingGrant = awaitingGrant;
        this.requestResult = requestResult;
        this.frameworkName = frameworkName;
        this.apiVersion = apiVersion;
        this.prefs = prefs;
        // The page switch reads settings without a null check: without a service nothing is stored.
        this.settings = prefs != null ? prefs : new RemotePrefs(null);
        this.moduleVersionCode = moduleVersionCode;
        this.moduleVersion = moduleVersion == null ? "" : moduleVersion;
        this.remotePreferencesSupported = connected;
        this.remoteConfigEnabled = connected && prefs != null;
        this.hotReloadSupported = hotReloadSupported;
        this.hostQueryState = !connected ? HostQueryState.DISCONNECTED : runningHosts == null ? HostQueryState.QUERY_FAILED
                : !hotReloadSupported ? HostQueryState.UNSUPPORTED : HostQueryState.READY;
        this.clockHook = TargetStatus.of(connected, this.runningHosts, SystemAppPackage.CLOCK.packageName, moduleVersionCode);
        this.calendarHook = TargetStatus.of(connected, this.runningHosts, SystemAppPackage.CALENDAR.packageName, moduleVersionCode);
        this.healthHook = TargetStatus.of(connected, this.runningHosts, SystemAppPackage.HEALTH.packageName, moduleVersionCode);
        this.healthSecondaryHook = this.healthHook;
        this.umsHook = TargetStatus.of(connected, this.runningHosts, SystemAppPackage.UMS.packageName, moduleVersionCode);
        this.myDevicesHook = TargetStatus.of(connected, this.runningHosts, SystemAppPackage.MY_DEVICES.packageName, moduleVersionCode);
        this.wirelessHook = TargetStatus.of(connected, this.runningHosts, SystemAppPackage.WIRELESS_SETTINGS.packageName, moduleVersionCode);
        this.pendingApproval = awaitingGrant;
    }

    /** The two scopes the app needs first (system clock and Huawei Health) are granted. */
    public final boolean isScopeSelected() {
        return clockScoped && healthScoped;
    }

    /** The service reports which hosts run the module, so a per-host module status can be shown. */
    public final boolean reportsHookStatus() {
        return connected && hostQueryState != HostQueryState.QUERY_FAILED;
    }

    public final boolean supportsHotReload() {
        return connected && hotReloadSupported;
    }

    /** Some running host could be hot-reloaded. */
    public final boolean hasReloadableHosts() {
        return supportsHotReload() && !runningHosts.isEmpty();
    }

    /** Some running host runs an older module than this app. */
    public final boolean hasOutdatedHosts() {
        return isHostStale();
    }

    /** A running host carries an older module than this app (a hot reload would update it). */
    public final boolean isHostStale() {
        for (Long version : runningHosts.values()) {
            if (version != null && version != moduleVersionCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the service's state now (call off the main thread): bound or not, granted scopes,
     * remote preferences, running hosts, and which hosts answered ConfigStore's last QUERY.
     */
    public static AuthState fetch() {
        HotReloadManager.refreshServiceState();
        IHealthSyncService s = HotReloadManager.service;
        boolean connected = s != null && HotReloadManager.isServiceReady(s);
        RemotePrefs prefs = null;
        java.util.Map<String, Long> hosts = null;
        String framework = null;
        int api = 0;
        if (connected) {
            SharedPreferences shared = s.getPreferences();
            prefs = new RemotePrefs(new java.util.HashMap<>(shared.getAll()));
            hosts = s.service.getRunningHosts();
            framework = s.service.getFrameworkName();
            api = s.service.getAPIVersion();
        }
        long version = 0L;
        String versionName = null;
        boolean clock = false;
        boolean calendar = false;
        boolean health = false;
        if (ConfigStore.INSTANCE.getInitialized()) {
            try {
                android.content.Context context = ConfigStore.appContext;
                android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.getLongVersionCode();
                versionName = info.versionName;
            } catch (Exception e) {
                version = 0L;
            }
            ConfigBuilder state = ConfigStore.INSTANCE.currentState();
            clock = state.getClockStatus() != null && state.getClockStatus().getReachable();
            calendar = state.getCalendarStatus() != null && state.getCalendarStatus().getReachable();
            health = state.getHealthStatus() != null && state.getHealthStatus().getReachable();
        }
        String round = HotReloadManager.scopeState;
        return new AuthState(connected, HotReloadManager.grantedScopes, clock, calendar, health,
                "PENDING".equals(round), round, framework, api, prefs, hosts, version, versionName,
                connected && s.service.isHotReloadSupported());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AuthState)) {
            return false;
        }
        AuthState o = (AuthState) other;
        return connected == o.connected && clockScoped == o.clockScoped && calendarScoped == o.calendarScoped
                && healthScoped == o.healthScoped && umsScoped == o.umsScoped && myDevicesScoped == o.myDevicesScoped
                && wirelessScoped == o.wirelessScoped && clockResponding == o.clockResponding
                && calendarResponding == o.calendarResponding && healthResponding == o.healthResponding
                && awaitingGrant == o.awaitingGrant && Objects.equals(requestResult, o.requestResult)
                && Objects.equals(frameworkName, o.frameworkName) && apiVersion == o.apiVersion
                && Objects.equals(prefs, o.prefs) && runningHosts.equals(o.runningHosts) && moduleVersionCode == o.moduleVersionCode
                && moduleVersion.equals(o.moduleVersion) && hotReloadSupported == o.hotReloadSupported;
    }

    @Override
    public int hashCode() {
        return Objects.hash(connected, clockScoped, calendarScoped, healthScoped, umsScoped, myDevicesScoped, wirelessScoped,
                clockResponding, calendarResponding, healthResponding, awaitingGrant, requestResult, prefs, runningHosts);
    }

    @Override
    public String toString() {
        return "AuthState(connected=" + connected + ", prefs=" + prefs + ", requestResult=" + requestResult + ")";
    }
}
