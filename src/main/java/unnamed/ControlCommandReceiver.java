/*
 * Checks broadcasts from the companion package and runs the matching command off the main thread.
 * The constructor's mode picks the accepted action. Modes 0 to 2 take calendar, clock and health
 * control commands and run ActionTask2 with tags 1 to 3. Any other mode syncs one Wi-Fi network
 * through WifiSyncOneTask. goAsync keeps the broadcast open past onReceive, and every path that
 * cannot hand the pending result to a task either finishes it or never takes it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ControlCommandReceiver extends BroadcastReceiver {

    /**
     * The package check uses this constructor context, not the one passed to onReceive.
     */
    public final Context context;
    /**
     * The only sender uid accepted; getSentFromUid must equal it.
     */
    public final int uid;
    public final Object host;
    /**
     * Mode 1 casts this to ThreadPoolExecutor, and mode 2 and the default mode cast it to
     * ScheduledThreadPoolExecutor. Those modes therefore need such an executor or throw
     * ClassCastException.
     */
    public final Executor executor;
    public final byte mode;

    public ControlCommandReceiver(final int uid, final Context context, final Executor executor, final Object host, final byte mode) {
        super();
        this.mode = mode;
        this.uid = uid;
        this.context = context;
        this.executor = executor;
        this.host = host;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Only ordered, package-targeted broadcasts from the companion app with flag 0x40000000 are accepted.
        switch (this.mode) {
            case 0:
                // A null component means an implicit broadcast, and getPackage must name this
                // context's own package.
                if (this.isOrderedBroadcast() && this.getSentFromUid() == this.uid && "io.github.exampledev.watchlink".equals(this.getSentFromPackage()) && "io.github.exampledev.watchlink.cooperative.CALENDAR_CONTROL_V1".equals(intent.getAction()) && intent.getComponent() == null && this.context.getPackageName().equals(intent.getPackage())) {
                    if ((intent.getFlags() & 0x40000000) == 0x0) {
                        return;
                    }
                    final HookDispatcher hookDispatcher = (HookDispatcher) this.host;
                    final String command = intent.getStringExtra("command");
                    final String request = intent.getStringExtra("request");
                    // A missing "at" becomes 0 and a missing "elapsed" becomes -1; both go to the
                    // task unchanged.
                    final long sentAt = intent.getLongExtra("at", 0L);
                    final long elapsed = intent.getLongExtra("elapsed", -1L);
                    // Any other command or an invalid request returns without calling goAsync, so
                    // the broadcast completes normally.
                    if (("QUERY".equals(command) || "ENABLE".equals(command) || "DISABLE".equals(command)) && TimeWindows.isValidRequest(request)) {
                        // The pending result goes to the task, so the broadcast stays open until
                        // the task is done with it.
                        final PendingResult pendingResult = this.goAsync();
                        try {
                            this.executor.execute(new ActionTask2(sentAt, elapsed, hookDispatcher, command, request, pendingResult, (byte)1));
                            return;
                        }
                        catch (RejectedExecutionException ignored) {
                            pendingResult.finish();
                        }
                    }
                }
                return;
            case 1:
                if (this.isOrderedBroadcast() && this.getSentFromUid() == this.uid && "io.github.exampledev.watchlink".equals(this.getSentFromPackage()) && "io.github.exampledev.watchlink.cooperative.CLOCK_CONTROL_V2".equals(intent.getAction()) && intent.getComponent() == null && this.context.getPackageName().equals(intent.getPackage())) {
                    if ((intent.getFlags() & 0x40000000) == 0x0) {
                        return;
                    }
                    final HookDispatcher hookDispatcher2 = (HookDispatcher) this.host;
                    final String command = intent.getStringExtra("command");
                    final String request = intent.getStringExtra("request");
                    final long sentAt = intent.getLongExtra("at", 0L);
                    final long elapsed = intent.getLongExtra("elapsed", -1L);
                    if (("QUERY".equals(command) || "ENABLE".equals(command) || "DISABLE".equals(command)) && TimeWindows.isValidRequest(request)) {
                        final PendingResult pendingResult = this.goAsync();
                        try {
                            ((ThreadPoolExecutor)this.executor).execute(new ActionTask2(sentAt, elapsed, hookDispatcher2, command, request, pendingResult, (byte)2));
                            return;
                        }
                        catch (RejectedExecutionException ignored) {
                            pendingResult.finish();
                        }
                    }
                }
                return;
            case 2:
                if (this.isOrderedBroadcast() && this.getSentFromUid() == this.uid && "io.github.exampledev.watchlink".equals(this.getSentFromPackage()) && "io.github.exampledev.watchlink.cooperative.HEALTH_CONTROL_V1".equals(intent.getAction()) && intent.getComponent() == null && this.context.getPackageName().equals(intent.getPackage())) {
                    if ((intent.getFlags() & 0x40000000) == 0x0) {
                        return;
                    }
                    final HookDispatcher hookDispatcher3 = (HookDispatcher) this.host;
                    final String command = intent.getStringExtra("command");
                    final String request = intent.getStringExtra("request");
                    final long sentAt = intent.getLongExtra("at", 0L);
                    final long elapsed = intent.getLongExtra("elapsed", -1L);
                    // Health accepts any command CommandChecker knows, not just the three
                    // fixed names.
                    if (CommandChecker.isKnownCommand(command) && TimeWindows.isValidRequest(request)) {
                        final PendingResult pendingResult = this.goAsync();
                        try {
                            ((ScheduledThreadPoolExecutor)this.executor).execute(new ActionTask2(sentAt, elapsed, hookDispatcher3, command, request, pendingResult, (byte)3));
                            return;
                        }
                        catch (RejectedExecutionException ignored) {
                            pendingResult.finish();
                        }
                    }
                }
                return;
            default:
                if (this.isOrderedBroadcast() && this.getSentFromUid() == this.uid && "io.github.exampledev.watchlink".equals(this.getSentFromPackage()) && "io.github.exampledev.watchlink.wifi.SYNC_ONE_V1".equals(intent.getAction()) && intent.getComponent() == null && this.context.getPackageName().equals(intent.getPackage())) {
                    if ((intent.getFlags() & 0x40000000) == 0x0) {
                        return;
                    }
                    // No command is read here; the action alone selects the Wi-Fi sync.
                    final String request = intent.getStringExtra("request");
                    final long sentAt = intent.getLongExtra("at", 0L);
                    final long elapsed = intent.getLongExtra("elapsed", -1L);
                    final String ssid = intent.getStringExtra("ssid");
                    final String password = intent.getStringExtra("password");
                    final int encodeType = intent.getIntExtra("encodeType", 0);
                    final String capabilities = intent.getStringExtra("capabilities");
                    final boolean hidden = intent.getBooleanExtra("hidden", false);
                    final boolean force = intent.getBooleanExtra("force", false);
                    // Only the request and a non-empty ssid are required; a null password or
                    // capabilities value is passed on as is.
                    if (TimeWindows.isValidRequest(request) && ssid != null && !ssid.isEmpty()) {
                        final PendingResult pendingResult = this.goAsync();
                        // No return follows a successful execute; control falls through to the
                        // return below, with the same effect.
                        try {
                            ((ScheduledThreadPoolExecutor)this.executor).execute(new WifiSyncOneTask(sentAt, elapsed, ssid, password, encodeType, capabilities, hidden, (HookDispatcher)this.host, force, request, pendingResult));
                        }
                        catch (RejectedExecutionException ignored) {
                            pendingResult.finish();
                        }
                    }
                }
                return;
        }
    }
}
