/*
 * Posted on the main thread when StartupGuard blocks a UI process that kept dying soon after its
 * start (kind 0): the block goes to the host's journal as a warning, with the process it holds.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class GuardFailureTask implements Runnable {
    public final Context context;
    public final byte kind;

    public GuardFailureTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger.log("UI_STARTUP_GUARD_HELD process=" + Application.getProcessName(), Log.WARN);
    }
}
