/*
 * The host side of the diagnostics export. Registered in the host process that the export
 * names (Huawei Health's :PhoneService, the main process elsewhere), it answers the
 * app's "<APP>.diagnostics.READ_V1" broadcast (extra "request", a token) with
 * "<APP>.diagnostics.REPORT_V1" addressed to the app, echoing the token and carrying the host's
 * journal (ContextHelper, fed by Logger) in "events": only the lines EventLogFilter accepts, in
 * their filtered form, at most the last 120, one per line, with the host's identity shared (API
 * 34), which the app checks. Only a request the system names as the app's own is answered (API 34
 * on; the app asks no host below it).
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class DiagnosticsResponder extends BroadcastReceiver {
    public static final String APP_PACKAGE = "io.github.exampledev.watchlink";
    public static final String READ_ACTION = APP_PACKAGE + ".diagnostics.READ_V1";
    public static final String REPORT_ACTION = APP_PACKAGE + ".diagnostics.REPORT_V1";

    /** Opens the host process's journal and registers the responder (exported: the app sends). */
    public static DiagnosticsResponder register(Context context) {
        ContextHelper.init(context);
        DiagnosticsResponder responder = new DiagnosticsResponder();
        context.registerReceiver(responder, new IntentFilter(READ_ACTION), Context.RECEIVER_EXPORTED);
        return responder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !READ_ACTION.equals(intent.getAction())) {
            return;
        }
        String request = intent.getStringExtra("request");
        if (request == null || request.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT < 34 || !APP_PACKAGE.equals(getSentFromPackage())) {
            return;
        }
        try {
            PlatformUtils.sendBroadcast(context, report(request));
        } catch (RuntimeException e) {
            Logger.log("DIAGNOSTIC_REPLY_FAILED", e);
        }
    }

    /** The reply to the request token. */
    public static Intent report(String request) {
        return new Intent(REPORT_ACTION).setPackage(APP_PACKAGE)
                .putExtra("request", request)
                .putExtra("events", events());
    }

    /** The journal's accepted lines in filtered form, oldest first; "" without a journal. */
    public static String events() {
        ContextHelper journal = ContextHelper.instance;
        if (journal == null) {
            return "";
        }
        return String.join("\n", EventLogFilter.parseLines(journal.read()));
    }
}
