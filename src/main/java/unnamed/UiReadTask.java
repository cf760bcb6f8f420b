/*
 * Runs off the UI thread to read the sleep day (SleepDayRecord) starting at queryId, then hands it
 * and the carried data to BackgroundMeasureTask mode 1 (the sleep card rebind) through the view. Failures are logged and never propagate
 * out of run.
 */
package unnamed;

import android.view.View;

public final class UiReadTask implements Runnable {
    public final long queryId;
    public final AccountProvider provider;
    public final View view;
    public final Object firstData;
    public final Object secondData;
    public final boolean notifyFlag;

    public UiReadTask(AccountProvider healthSyncManager2, long queryId, View buildResultClickListener, Object buildSleepSummary, Object response, boolean isDefaultDateTime) {
        this.provider = healthSyncManager2;
        this.queryId = queryId;
        this.view = buildResultClickListener;
        this.firstData = buildSleepSummary;
        this.secondData = response;
        this.notifyFlag = isDefaultDateTime;
    }

    @Override
    public void run() {
        long queryId = this.queryId;
        View view = this.view;
        Object firstData = this.firstData;
        Object secondData = this.secondData;
        boolean notifyFlag = this.notifyFlag;
        AccountProvider provider = this.provider;
        try {
            SleepDayRecord snapshot = provider.buildSleepDay(queryId);
            // View.post moves the update onto the view's UI thread, or runs it once the view is
            // attached, so this worker never touches the view directly.
            view.post(new BackgroundMeasureTask(provider, firstData, secondData, view, snapshot, notifyFlag, (byte) 1));
        } catch (Throwable e) {
            // Report the innermost cause of the failure.
            Throwable root;
            // For example, a RuntimeException wrapping an IOException logs IOException and that
            // exception's first stack frame; a cause with an empty stack trace logs "unknown".
            for (root = e; root.getCause() != null; root = root.getCause()) {}
            Logger.log(new StringBuilder("HEALTH_SYNC_UI_READ_FAILED error=").append(root.getClass().getSimpleName())
                    .append(" at=").append(root.getStackTrace().length > 0 ? (Object) root.getStackTrace()[0] : "unknown")
                    .toString(), 4);
        }
    }
}
