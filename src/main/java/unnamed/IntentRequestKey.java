/*
 * A live event as it was received: a copy of its intent and the source it came from (UMS,
 * DAEMON or CLOCK_TIMER), parsed again when it is handed on (DispatchTask kind 18).
 */
package unnamed;

import android.content.Intent;

public final class IntentRequestKey {
    public final Intent intent;
    public final String requestKey;

    public IntentRequestKey(Intent intent, String requestKey) {
        this.intent = intent;
        this.requestKey = requestKey;
    }
}
