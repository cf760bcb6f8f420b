/*
 * Sends an ordered broadcast with no receiver permission, the given bundle as its options, initial
 * result code 0 and no initial data or extras, delivering the final result to the receiver on the
 * given handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public abstract class OrderedBroadcasts {
    public static void sendOrdered(Context context, Intent intent, Bundle bundle, SettingsResultReceiver settingsResultReceiver, Handler handler) {
        context.sendOrderedBroadcast(intent, null, bundle, settingsResultReceiver, handler, 0, null, null);
    }
}
