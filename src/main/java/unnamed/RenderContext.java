/*
 * Listens for the answer to one scope request of a round (DispatchTask2 kind 27): approval, or a
 * denial, timeout or failure (all three count as not approved), is handed to HotReloadManager's
 * executor as a ScopePermissionState (DispatchTask2 kind 26), tagged with the round's token so
 * that an answer from an earlier round is told apart.
 */
package unnamed;

import io.github.libxposed.service.XposedService;

public final class RenderContext implements XposedService.OnScopeEventListener {
    public final IHealthSyncService service;
    public final long token;
    public final String scope;

    public RenderContext(IHealthSyncService service, long token, String scope) {
        this.service = service;
        this.token = token;
        this.scope = scope;
    }

    public final void answer(boolean approved) {
        HotReloadManager.executor.execute(new DispatchTask2(new ScopePermissionState(this.service, this.token, this.scope, approved), (byte) 26));
    }

    @Override
    public final void onScopeRequestApproved(String packageName) {
        answer(true);
    }

    @Override
    public final void onScopeRequestDenied(String packageName) {
        answer(false);
    }

    @Override
    public final void onScopeRequestTimeout(String packageName) {
        answer(false);
    }

    @Override
    public final void onScopeRequestFailed(String packageName, String message) {
        answer(false);
    }
}
