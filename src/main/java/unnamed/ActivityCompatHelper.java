/*
 * Static wrappers around Android calls. Two of them set the pending-intent background activity
 * start mode on an ActivityOptions, to 4 or to 1. The third sends an ordered broadcast with no
 * receiver permission, the bundle as options, the given receiver and handler, initial code 0, and
 * no initial data or extras.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public abstract class ActivityCompatHelper {
    public static void allowBackgroundActivityStart(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(4);
    }

    public static void sendOrderedBroadcastCompat(Context context, Intent intent, Bundle bundle, SettingsResultReceiver settingsResultReceiver, Handler handler) {
        context.sendOrderedBroadcast(intent, null, bundle, settingsResultReceiver, handler, 0, null, null);
    }

    public static void restrictBackgroundActivityStart(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(1);
    }
}
