/*
 * Main-thread work on one synced metric card (HealthSyncCardHook). Kind 0: the card opens the
 * module's history page for its metric when tapped; the host's own click listener and
 * clickability are recorded in the tracker so that release puts them back (ViewUpdater kind 0).
 * Kind 2: the card shows the data the last read gave (its value text and time) through the host
 * card view's setDataModel and setDataNoticeToTime. Each kind clears the tracker's flag that
 * allowed only one such task to be queued.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class HealthCardTask implements Runnable {
    public final HealthSyncCardHook hook;
    public final ViewTreeTracker state;
    public final View view;
    public final byte kind;

    public HealthCardTask(HealthSyncCardHook hook, ViewTreeTracker state, View view, byte kind) {
        this.hook = hook;
        this.state = state;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            state.isEnabled = false;
            if (hook.closed || hook.cardStates.get(view) != state || state.viewMap.containsKey(view)) {
                return;
            }
            try {
                ClickHandler saved = new ClickHandler();
                saved.clickListener = HealthSyncCardHook.getClickListener(view);
                saved.pressed = view.isClickable();
                View.OnClickListener open = v -> hook.openHistory(v.getContext(), state.tag, state.callbackHandler);
                saved.state = open;
                state.viewMap.put(view, saved);
                view.setOnClickListener(open);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger.log("HEALTH_SYNC_CARD_CLICK_FAILED error=".concat(e.getClass().getSimpleName()), Log.INFO);
            }
            return;
        }
        state.isAttached = false;
        CardData data = state.callbackHandler;
        if (hook.closed || data == null || hook.cardStates.get(view) != state) {
            return;
        }
        try {
            DatabaseHandle.invokeReflective(view, "setDataModel", new Class[]{String.class}, data.valueText);
            DatabaseHandle.invokeReflective(view, "setDataNoticeToTime", new Class[]{long.class}, data.timestamp);
        } catch (RuntimeException e) {
            Logger.log("HEALTH_SYNC_CARD_RENDER_FAILED error=".concat(e.getClass().getSimpleName()), Log.INFO);
        }
    }
}
