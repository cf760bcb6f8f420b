/*
 * One ECG record query of EcgResultsHook (submitQuery), run on the hook's executor: it reads
 * the host's ECG rows (table 1012) that start at recordId for the account, keeps a row of the
 * user's own synced device (isOwnDevice) whose client data id is one of keys (with no keys only a
 * single row is accepted, as several would be ambiguous), parses its stored JSON and hands the
 * record to the consumer on the main thread. The consumer runs only while the view's token is
 * still this query's, the hook is enabled, the account unchanged and the view alive. A failure is
 * logged unless the hook has closed.
 */
package unnamed;

import android.view.View;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class QueryTask implements Runnable {
    public final EcgResultsHook owner;
    public final long recordId;
    public final String ssoid;
    public final Set keys;
    public final View view;
    public final Object token;
    public final Consumer consumer;

    public QueryTask(EcgResultsHook owner, long recordId, String ssoid, Set keys, View view, Object token, Consumer consumer) {
        this.owner = owner;
        this.recordId = recordId;
        this.ssoid = ssoid;
        this.keys = keys;
        this.view = view;
        this.token = token;
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        EcgResultsHook owner = this.owner;
        try {
            if (!owner.isEnabled()) {
                return;
            }
            EcgRecord record = findRecord();
            if (record != null) {
                owner.options.execute(() -> {
                    if (owner.pendingTokens.get(this.view) == this.token && owner.isEnabled()
                            && this.ssoid.equals(owner.sessionProvider.getCurrentSsoid())
                            && EcgResultsHook.isViewAlive(this.view)) {
                        this.consumer.accept(record);
                    }
                });
            }
        } catch (Exception e) {
            if (!owner.closed) {
                EcgResultsHook.logFailure(e);
            }
        }
    }

    public final EcgRecord findRecord() throws Exception {
        List rows = this.owner.sessionProvider.readHealthData(1012, this.recordId, this.recordId, this.ssoid, false, null, false);
        if (this.keys.isEmpty() && rows.size() != 1) {
            return null;
        }
        for (Object row : rows) {
            Object clientDataId = DatabaseHandle.invokeReflective(row, "getClientDataId", new Class[0]);
            if (this.owner.isOwnDevice(row) && this.ssoid.equals(DatabaseHandle.invokeReflective(row, "getSsoid", new Class[0]))
                    && (this.keys.isEmpty() || this.keys.contains(clientDataId))
                    && this.recordId == ((Number) DatabaseHandle.invokeReflective(row, "getStartTimestamp", new Class[0])).longValue()) {
                EcgRecord record = EcgRecordParser.parse(NativeJsonParser.parse((String) DatabaseHandle.invokeReflective(row, "getData", new Class[0])));
                if (record.startMillis == this.recordId) {
                    return record;
                }
            }
        }
        return null;
    }
}
