/*
 * One scope's answer from the libxposed service in a scope-request round (HotReloadManager):
 * the service asked, the round's token, the scope and whether it was approved. The answer comes
 * on the service's thread and is applied on HotReloadManager's executor (DispatchTask2 kind 26,
 * applyPermissionResult).
 */
package unnamed;

public final class ScopePermissionState {
    public final IHealthSyncService service;
    public final long token;
    public final String scope;
    public final boolean approved;

    public ScopePermissionState(IHealthSyncService service, long token, String scope, boolean approved) {
        this.service = service;
        this.token = token;
        this.scope = scope;
        this.approved = approved;
    }
}
