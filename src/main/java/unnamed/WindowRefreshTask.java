/*
 * Runs one of two passes over a HealthSyncCardHook's tracked card views, chosen by mode. Mode 0
 * tears down: it passes each tracked state to an action, then empties the card map, the
 * resumed-activity map and the last-activity reference. Any other mode first rescans the decor
 * views of resumed activities. It then queues updates for attached cards and may open history for
 * the last stored card. Both passes read and write the hook's shared maps.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public final class WindowRefreshTask implements Runnable {
    public final HealthSyncCardHook owner;
    public final byte mode;

    public WindowRefreshTask(HealthSyncCardHook owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        byte currentMode = mode;
        HealthSyncCardHook hook = owner;
        switch (currentMode) {
                case 0: {
                    WeakHashMap states = hook.cardStates;
                    Collection values = states.values();
                    // Each state goes to ActionConsumer mode 4 while it is still in the map,
                    // before the map is cleared.
                    values.forEach(new ActionConsumer((byte) 4));
                    states.clear();
                    hook.resumedActivities.clear();
                    hook.lastActivity.clear();
                    break;
                }

                default:
                    // A closed hook makes this pass do nothing.
                    if (!hook.closed) {
                        // The keys are copied first, so the loop does not walk the live key set
                        // while scanCards runs.
                        ArrayList activities = new ArrayList<>(hook.resumedActivities.keySet());

                        for (Object item : activities) {
                            Activity currentActivity = (Activity) item;
                            hook.scanCards(currentActivity.getWindow().getDecorView());
                        }

                        // This is a snapshot of the entries. Detached views are skipped but stay
                        // in the map.
                        ArrayList entries = new ArrayList<>(hook.cardStates.entrySet());

                        for (Object item : entries) {
                            Map.Entry cardEntry = (Map.Entry) item;
                            if (((View) cardEntry.getKey()).isAttachedToWindow()) {
                                hook.queueUpdate((View) cardEntry.getKey(), (ViewTreeTracker) cardEntry.getValue());
                                // queueUpdate runs for every attached card, and scheduleRefresh
                                // runs only for trackers that are not marked dirty.
                                if (!((ViewTreeTracker) cardEntry.getValue()).isDirty) {
                                    hook.scheduleRefresh((View) cardEntry.getKey(), (ViewTreeTracker) cardEntry.getValue());
                                }
                            }
                        }
                        // lastActivity is read and then cleared right away, so one stored view can
                        // lead to at most one history open.
                        View lastView = (View) hook.lastActivity.get();
                        hook.lastActivity.clear();
                        ViewTreeTracker tracker = (ViewTreeTracker) hook.cardStates.get(lastView);
                        // A missing view, an untracked view, a detached view, or sync being off
                        // for the tracker's tag each end the pass without opening history.
                        if (lastView == null || tracker == null || !lastView.isAttachedToWindow() || !hook.isSyncEnabled(tracker.tag)) {
                            break;
                        }

                        hook.openHistory(lastView.getContext(), tracker.tag, tracker.callbackHandler);
                    }
                break;
            }
    }
}
