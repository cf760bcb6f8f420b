/*
 * Receives broadcasts in one of two roles chosen by the constructor. In one role it collects one
 * diagnostics reply per system app into a shared map and counts down a latch. In the other it
 * accepts live refresh requests and hands them to an executor. The generic payload, target and
 * state fields hold different types in each role, so each switch branch casts them back to what
 * its constructor stored. In the diagnostics role only the first reply from each app is kept, so
 * each accepted app counts the latch down exactly once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.EnumMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.Consumer;

public final class BroadcastEventReceiver extends BroadcastReceiver {
    // 0: collects diagnostics replies, 1: handles live refresh requests
    public final byte mode;
    public final Context context;
    public final Object payload;
    public final Object target;
    public final Object state;

    /**
     * Diagnostics role: expected is the request token that replies must echo, req collects one
     * events string per app, and latch is counted down once for each newly recorded app.
     */
    public BroadcastEventReceiver(Context context, String expected, EnumMap<SystemAppPackage, String> req, CountDownLatch latch) {
        super();
        this.mode = 0;
        this.context = context;
        this.payload = expected;
        this.target = req;
        this.state = latch;
    }

    /**
     * Refresh role: the task's closed flag gates handling, requests run on executor, and consumer
     * is passed to each RefreshRequestTask.
     */
    public BroadcastEventReceiver(PeriodicTask task, Context context, ScheduledThreadPoolExecutor executor, Consumer consumer) {
        super();
        this.mode = 1;
        this.state = task;
        this.context = context;
        this.payload = executor;
        this.target = consumer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0: {
                // The sender package is mapped to a SystemAppPackage before the checks run; a
                // package that maps to none yields null, and the reply is dropped.
                String packageName = getSentFromPackage();
                SystemAppPackage target = SystemAppPackage.fromPackageName(packageName);
                // A reply is accepted only when the action, the target package, a known sender and
                // the sender trust check all pass; any failure leaves the map and the latch
                // untouched.
                if (!"io.github.exampledev.watchlink.diagnostics.REPORT_V1".equals(intent.getAction()) ||
                        !"io.github.exampledev.watchlink".equals(intent.getPackage()) ||
                        target == null ||
                        !WatchLinkUtils.isTrustedSender(this.context, target, getSentFromUid(), packageName)) {
                    break;
                }
                try {
                    // Replies whose request extra differs from the expected token are ignored, so
                    // they can neither fill the map nor count down the latch.
                    if (!((String) payload).equals(intent.getStringExtra("request"))) {
                        break;
                    }
                    String events = intent.getStringExtra("events");
                    // Events strings longer than 27840 characters are stored as null, so the app
                    // still counts as answered but carries no data.
                    if (events != null && events.length() > 27840) {
                        events = null;
                    }
                    // Locking the map makes the check and the put atomic across concurrent
                    // deliveries. A duplicate reply from the same app neither overwrites the first
                    // one nor counts the latch down a second time.
                    synchronized ((EnumMap) this.target) {
                        if (!((EnumMap) this.target).containsKey(target)) {
                            ((EnumMap) this.target).put(target, events);
                            ((CountDownLatch) state).countDown();
                        }
                    }
                } catch (RuntimeException e) {
                    // ignored
                }
                break;
            }
            default: {
                // A refresh is handled only while the task is open and only for the exact action,
                // addressed to this app's own package, with no explicit component, and with the
                // 0x40000000 flag bit set.
                if (!((PeriodicTask) state).closed && intent != null &&
                        "io.github.exampledev.watchlink.live.REFRESH_V3".equals(intent.getAction()) &&
                        this.context.getPackageName().equals(intent.getPackage()) &&
                        intent.getComponent() == null &&
                        (intent.getFlags() & 0x40000000) != 0) {
                    // The sender uid and package are read here, inside onReceive, and are passed
                    // to the task as plain values.
                    int sentFromUid = getSentFromUid();
                    String sentFromPackage = getSentFromPackage();
                    // goAsync keeps the broadcast open after onReceive returns, and pendingResult
                    // is handed to the task.
                    PendingResult pendingResult = goAsync();
                    try {
                        ((ScheduledThreadPoolExecutor) payload).execute(new RefreshRequestTask(this, intent, this.context, sentFromUid, sentFromPackage, (Consumer) target, pendingResult));
                    } catch (RuntimeException e) {
                        // If the executor rejects the task, the pending result is finished here so
                        // that the broadcast does not stay open.
                        pendingResult.finish();
                    }
                }
                break;
            }
        }
    }
}
