/*
 * A main-thread step of the ECG chart hook. Kind 1: the synced record decoded in the
 * background (PendingAction kind 1) goes onto its chart view as entries, while the view still
 * holds the same state and it is not released; the record's note and result go to the detail
 * screen the view sits in (applyToActivity), and the state is marked as showing synced data.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SyncRunnable implements Runnable {
    public final EcgHealthSyncHook hook;
    public final View view;
    public final TaskState state;
    public final List entries;
    public final EcgRecord record;
    public final byte kind;

    public SyncRunnable(EcgHealthSyncHook hook, View view, TaskState state, List entries, EcgRecord record, byte kind) {
        this.hook = hook;
        this.view = view;
        this.state = state;
        this.entries = entries;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1 || !hook.isViewValid(view, state) || state.done) {
            return;
        }
        state.enabled = true;
        hook.setChartData(view, new ArrayList(entries));
        Activity activity = EcgHealthSyncHook.findActivity(view);
        if (activity != null) {
            hook.applyToActivity(activity, record);
        }
    }
}
