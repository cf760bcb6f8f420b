/*
 * Runs in two stages for a StartupGuard, both under the guard's lock. Stage 0 queues a stage-1
 * copy on the scheduler unless the guard is closed. Any other stage, unless already cancelled,
 * marks the guard cancelled and shuts the scheduler down.
 */
package unnamed;

import android.util.Log;

public final class DelayedStartupTask implements Runnable {
    public final byte stage;
    public final StartupGuard owner;

    public DelayedStartupTask(StartupGuard owner, byte stage) {
        this.stage = stage;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (stage) {
            case 0:
                synchronized(owner) {
                    if (!owner.closed) {
                        owner.scheduler.execute(new DelayedStartupTask(owner, (byte)1));
                    }
                    return;
                }
            default:
                synchronized(owner) {
                    if (owner.cancelled) {
                        return;
                    }

                    // Clears pending and resets failures only when the stored run matches this
                    // guard's runId, so a record written for a different run is left as it is.
                    if (owner.runId.equals(owner.prefs.getString("run", ""))) {
                        owner.prefs.edit().putBoolean("pending", false).putInt("failures", 0).commit();
                        Logger.log("UI_STARTUP_SURVIVED group=" + owner.group, Log.INFO);
                    }

                    owner.cancelled = true;
                    owner.scheduler.shutdown();
                    return;
                }
        }
    }
}
