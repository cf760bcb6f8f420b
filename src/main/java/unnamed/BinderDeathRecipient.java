/*
 * Runs an action when the remote side of a binder dies; kind 2 runs the session's cleanup (the
 * same one-shot task the session's timeout and cancel run).
 */
package unnamed;

import android.os.IBinder;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final Runnable action;
    public final byte kind;

    public BinderDeathRecipient(Runnable action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void binderDied() {
        action.run();
    }
}
