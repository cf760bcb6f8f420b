/*
 * Static one-line wrappers that forward to Context broadcast calls and a CursorAnchorInfo.Builder
 * call. Every broadcast passes null as the receiver permission, so no permission is required of
 * receivers.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class BroadcastHelper {
    public static BroadcastOptions withShareIdentity(BroadcastOptions broadcastOptions) {
        // Returns the same options object after enabling sender identity sharing, so the call can
        // be chained.
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void broadcast(Context context, Intent intent, Bundle options) {
        context.sendBroadcast(intent, null, options);
    }

    public static void broadcastOrdered(Context context, Intent intent, Bundle options, SettingsResultReceiver resultReceiver, Handler scheduler) {
        // Ordered broadcast with initial result code 0 and no initial data or extras. The final
        // result is delivered to resultReceiver through scheduler.
        context.sendOrderedBroadcast(intent, null, options, resultReceiver, scheduler, 0, null, null);
    }

    public static void broadcastOrderedWithReceiver(Context context, Intent intent, Bundle options, SettingsResultReceiver resultReceiver, Handler scheduler) {
        // Same call as broadcastOrdered; only the declared method name differs.
        context.sendOrderedBroadcast(intent, null, options, resultReceiver, scheduler, 0, null, null);
    }

    public static void broadcastOrderedWithListener(Context context, Intent intent, Bundle options, WatchLinkReceiver resultReceiver, Handler scheduler) {
        // Same ordered broadcast, but the final result goes to a WatchLinkReceiver.
        context.sendOrderedBroadcast(intent, null, options, resultReceiver, scheduler, 0, null, null);
    }

    public static void addLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
