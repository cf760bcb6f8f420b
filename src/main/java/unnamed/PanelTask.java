/*
 * NativePanelHook's own work, by kind. Kind 0, posted to the main thread by close: every panel is
 * released and the fragment maps are emptied. Kind 1, queued once the sync receiver is registered:
 * Huawei Health is asked for the watch's card, so the receiver gets the current watch.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public final class PanelTask implements Runnable {
    public final NativePanelHook owner;
    public final byte kind;

    public PanelTask(NativePanelHook owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            for (Object activity : new ArrayList(owner.panels.keySet())) {
                owner.releasePanel((Activity) activity);
            }
            owner.hostPanels.clear();
            owner.detailPanels.clear();
            return;
        }
        try {
            BitmapValidator.requestRefresh(owner.context, false);
        } catch (RuntimeException e) {
            Logger.logError("MYDEVICES_NATIVE_PANEL_PULL_FAILED", e);
        }
    }
}
