/*
 * A main-thread step of a health-sync card hook. Kind 0 (NapHealthSyncHook, a sleep card):
 * the sleep day read in the background for a card goes in as its naps (injectNaps), only while the
 * card still holds the capture token it was read for, its analysis list view is attached and the
 * feature is on; a failure is logged as INJECT. Kind 1 (EcgHealthSyncHook): the ECG chart's
 * width class changed since its check was posted, so the view is bound again for the new size
 * (bindView looks for a chart of that size or loads one).
 */
package unnamed;

import android.view.View;

import java.util.HashSet;

public final class HealthCardMainTask implements Runnable {
    public final Object hook;
    public final Object card;
    public final Object state;
    public final Object data;
    public final Object result;
    public final long time;
    public final byte kind;

    public HealthCardMainTask(NapHealthSyncHook hook, Object card, Object token, View view, KeyedValueList result, long dateMs) {
        this.hook = hook;
        this.card = card;
        this.state = token;
        this.data = view;
        this.result = result;
        this.time = dateMs;
        this.kind = 0;
    }

    public HealthCardMainTask(EcgHealthSyncHook hook, View view, TaskState state, HashSet sources, long timestamp, Object payload, byte kind) {
        this.hook = hook;
        this.card = view;
        this.state = state;
        this.data = sources;
        this.time = timestamp;
        this.result = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            NapHealthSyncHook naps = (NapHealthSyncHook) hook;
            KeyedValueList day = (KeyedValueList) result;
            if (day == null || !naps.isEnabled() || naps.captureTokens.get(card) != state
                    || !((View) data).isAttachedToWindow()) {
                return;
            }
            try {
                naps.injectNaps(card, time, day);
            } catch (Exception e) {
                NapHealthSyncHook.logFailure("INJECT", e);
            }
            return;
        }
        ((EcgHealthSyncHook) hook).bindView((View) card, (TaskState) state, (HashSet) data, time, result);
    }
}
