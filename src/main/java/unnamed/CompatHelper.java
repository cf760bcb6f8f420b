/*
 * Static wrappers around platform calls: marking broadcast options to share the sender's identity,
 * sending an ordered broadcast whose result goes to a receiver on a given handler, and setting the
 * open and close activity transition animations.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import io.github.evbelio.MainActivity;

public abstract class CompatHelper {
  public static void enableShareIdentity(BroadcastOptions options) {
    options.setShareIdentityEnabled(true);
  }

  public static void sendOrderedBroadcastWithCallback(Context context, Intent intent, Bundle options, BroadcastReceiver callback, Handler handler) {
    // No receiver permission is required, and the broadcast starts with result code 0 and no
    // result data or extras.
    context.sendOrderedBroadcast(intent, null, options, callback, handler, 0, null, null);
  }

  public static void openActivityTransition(MainActivity activity) {
    activity.overrideActivityTransition(0, 2130771969, 2130771968);
  }

  public static void closeActivityTransition(MainActivity activity) {
    activity.overrideActivityTransition(1, 2130771971, 2130771970);
  }
}
