/*
 * One refresh request taken by a BroadcastEventReceiver (refresh role), run on the host's
 * executor: a request from the health app (the live windows' owner) that is at most 15 s old and
 * carries a token is handed to the consumer with that token; the broadcast's pending result is
 * finished in every case.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.function.Consumer;

public final class RefreshRequestTask implements Runnable {
    public static final String HEALTH = "com.huawei.health";

    public final BroadcastEventReceiver receiver;
    public final Intent intent;
    public final Context context;
    public final int senderUid;
    public final String senderPackage;
    public final Consumer consumer;
    public final BroadcastReceiver.PendingResult pendingResult;

    public RefreshRequestTask(BroadcastEventReceiver receiver, Intent intent, Context context, int senderUid,
                              String senderPackage, Consumer consumer, BroadcastReceiver.PendingResult pendingResult) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
        this.senderUid = senderUid;
        this.senderPackage = senderPackage;
        this.consumer = consumer;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        try {
            String token = intent.getStringExtra("token");
            if (senderUid >= 0 && HEALTH.equals(senderPackage) && TimeWindows.isValidToken(token)
                    && TimeWindows.isWithin(intent.getLongExtra("at", 0L), intent.getLongExtra("elapsed", -1L), 15000L)) {
                consumer.accept(token);
            }
        } catch (RuntimeException e) {
            Logger.logError("LIVE_REFRESH", e);
        } finally {
            pendingResult.finish();
        }
    }
}
