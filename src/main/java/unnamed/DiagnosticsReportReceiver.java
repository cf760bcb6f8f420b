/*
 * Collects the hosts' answers to one diagnostics read request (REPORT_V1): an answer counts when
 * it carries the request's id and the system names its sender (API 34 share-identity) as one of
 * the HostScope packages; its "report" text is stored under that host and the latch counts down
 * once per host.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class DiagnosticsReportReceiver extends BroadcastReceiver {
    private final Context context;
    private final String requestId;
    private final Map replies;
    private final CountDownLatch latch;

    public DiagnosticsReportReceiver(Context context, String requestId, Map replies, CountDownLatch latch) {
        this.context = context;
        this.requestId = requestId;
        this.replies = replies;
        this.latch = latch;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!requestId.equals(intent.getStringExtra("request"))) {
            return;
        }
        HostScope scope = HostScope.of(getSentFromPackage());
        if (scope == null) {
            return;
        }
        boolean first;
        synchronized (replies) {
            first = !replies.containsKey(scope);
            replies.put(scope, intent.getStringExtra("report"));
        }
        if (first) {
            latch.countDown();
        }
    }
}
