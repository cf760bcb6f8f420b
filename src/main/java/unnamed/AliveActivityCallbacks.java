/*
 * The main process's activity callbacks of AliveSyncManager (registered by reschedule): it counts
 * the started activities of the watch's health app, and when the last one stops, the app has gone
 * to the background, so an idle check is asked for at once instead of at the next periodic pass.
 * (The first commit calls it LifecycleCallbacks, a name that the Compose lifecycle listener
 * holds.)
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class AliveActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AliveSyncManager owner;
    /** Main thread only, like the callbacks. */
    public int started;

    public AliveActivityCallbacks(AliveSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            owner.scheduleDelayed(0L);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
