/*
 * A switch of the health-sync settings card (HealthSyncSettingsContent): kind 0 "sync all data and
 * stop the phone's step counting" (health_sync_all_enabled), kind 1 "allow OPPO cloud"
 * (health_sync_cloud). Turning it writes the key into the module's remote preferences (which the
 * hooks in both health apps read) while the card can sync and no save runs: busy and a pending
 * message while it saves; then the switch state and status text, and onSaved (the page re-queries
 * the hosts), or a failure message when the service did not take it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HealthSyncToggleAction implements Function1 {
    public final boolean canSync;
    public final ValueSetter status;
    public final ValueSetter pending;
    public final ValueProvider onSaved;
    public final ValueSetter syncEnabled;
    public final ValueSetter busy;
    public final byte kind;

    public HealthSyncToggleAction(boolean canSync, ValueSetter status, ValueSetter pending, ValueProvider onSaved, ValueSetter syncEnabled, ValueSetter busy, byte kind) {
        this.canSync = canSync;
        this.status = status;
        this.pending = pending;
        this.onSaved = onSaved;
        this.syncEnabled = syncEnabled;
        this.busy = busy;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object checked) {
        boolean on = Boolean.TRUE.equals(checked);
        if (!canSync || Boolean.TRUE.equals(busy.getValue())) {
            return Unit.INSTANCE;
        }
        busy.setValue(Boolean.TRUE);
        pending.setValue("正在保存…");
        String key = kind == 0 ? "health_sync_all_enabled" : "health_sync_cloud";
        HotReloadManager.queryAsync(key, on, saved -> {
            busy.setValue(Boolean.FALSE);
            if (saved) {
                pending.setValue(null);
                if (kind == 0) {
                    syncEnabled.setValue(on);
                }
                status.setValue(on ? "已开启" : "已关闭");
                onSaved.value();
            } else {
                pending.setValue("保存失败：请确认 LSPosed 服务已连接");
            }
        });
        return Unit.INSTANCE;
    }
}
