/*
 * Receives the wireless settings app's answer to a Wi-Fi query (WatchLinkIntents.REPLY_ACTION) in
 * Huawei Health and hands it to its WifiSyncManager, which checks and matches it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class WifiReplyReceiver extends BroadcastReceiver {
    public final WifiSyncManager owner;

    public WifiReplyReceiver(WifiSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WatchLinkIntents.REPLY_ACTION.equals(intent.getAction())) {
            owner.onAckReceived(intent);
        }
    }
}
