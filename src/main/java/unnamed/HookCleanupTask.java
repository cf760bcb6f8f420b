/*
 * Main-thread work of WatchPanelHook, by kind. Kind 0 (close) removes every hook and finishes the
 * watch panels it is tracking. Kind 2 (a refresh is pending before the hooks are in place): the
 * tracked panels, whose windows wait hidden, cannot be drawn, so each falls back to the host's
 * detail panel. Kind 3 (the hooks became ready): the pending mark is dropped and every tracked
 * panel is drawn and shown.
 */
package unnamed;

import android.app.Activity;

import io.github.libxposed.api.XposedInterface;

import java.util.ArrayList;
import java.util.Map;

public final class HookCleanupTask implements Runnable {
    public final WatchPanelHook owner;
    public final byte kind;

    public HookCleanupTask(WatchPanelHook owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                for (XposedInterface.HookHandle handle : owner.hooks) {
                    handle.unhook();
                }
                owner.hooks.clear();
                owner.finishTrackedActivities();
                return;
            case 2:
                if (owner.ready) {
                    return;
                }
                for (Map.Entry<Activity, NotificationEntry> entry : new ArrayList<>(owner.activityStates.entrySet())) {
                    WatchPanelHook.openDetailPanel(entry.getKey(), entry.getValue());
                }
                owner.activityStates.clear();
                return;
            default:
                owner.pending = false;
                for (Map.Entry<Activity, NotificationEntry> entry : new ArrayList<>(owner.activityStates.entrySet())) {
                    owner.showPanel(entry.getKey(), entry.getValue());
                }
        }
    }
}
