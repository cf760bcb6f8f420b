/*
 * The WeChat takeover's look at every notification broadcast that reaches the health app's
 * receiver (HealthDisconnectNotifier.primaryListener, called first by MultiHookInterceptor kind
 * 0), pushes and deletes alike; its answer is not used there, the broadcast goes on either way.
 * The takeover's owner implements it.
 */
package unnamed;

import android.content.Intent;

import java.util.function.Predicate;

public interface WechatTakeoverPredicate extends Predicate<Intent> {
}
