/*
 * Watches whether the watch's health app is in use: the activities of the main process, as
 * the application's activity callbacks report them, kept in an ActivityLifecycleTracker. Work is
 * active while an activity is started, resumed or finishing; the purifier asks hasActiveWork
 * before it pauses background work or releases a process. Each change that may end or start the
 * use (an activity destroyed, as when the task is swiped away, or started; the switches applied)
 * asks the purifier for a background check, which releases the unused host or resumes paused
 * work.
 * Processes without activities have nothing to wait for, so init starts their tracker at once; in
 * the main process it starts with the first activity, or at the settings' first application when
 * the purifier saw the process start (startCheckEnabled), since then no activity can have been
 * missed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class BackgroundMonitor implements Application.ActivityLifecycleCallbacks, AutoCloseable {
    /** The purifier, under the two names its callers use. */
    public final HealthPurifier host;
    public final HealthPurifier service;
    public final ActivityLifecycleTracker workTracker = new ActivityLifecycleTracker();
    /** Set by onAppCreated once the callbacks are registered on host.application. */
    public volatile boolean callbacksRegistered;
    /**
     * True while the purifier is known to have been loaded before the host's application was
     * created; cleared when init was handed a context that already existed.
     */
    public volatile boolean startCheckEnabled = true;
    public volatile boolean closed;

    public BackgroundMonitor(HealthPurifier host) {
        this.host = host;
        this.service = host;
    }

    public void init() {
        if (!host.isMainProcess) {
            workTracker.tryStart(false);
        }
    }

    /** Re-evaluates the use after a change; asks for a background check while nothing runs. */
    public void onStateChanged() {
        if (closed || host.closed) {
            return;
        }
        if (host.isMainProcess && startCheckEnabled && host.attached) {
            workTracker.tryStart(false);
        }
        if (workTracker.getDeadline() >= 0L) {
            host.scheduleBackgroundCheck();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        workTracker.tryStart(false);
        synchronized (workTracker) {
            workTracker.finishingActivities.remove(activity);
            workTracker.startedActivities.add(activity);
            workTracker.deadlineNanos++;
        }
        // Work paused while the app was in the background is resumed by the check.
        host.scheduleBackgroundCheck();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (workTracker) {
            workTracker.resumedActivities.add(activity);
            workTracker.deadlineNanos++;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The tracker's own step moves the activity from the resumed set back to the started one.
        workTracker.onActivityResumed(activity);
        if (activity.isFinishing()) {
            workTracker.tryFinishActivity(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (workTracker) {
            workTracker.resumedActivities.remove(activity);
            workTracker.startedActivities.remove(activity);
            workTracker.deadlineNanos++;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (workTracker) {
            workTracker.resumedActivities.remove(activity);
            workTracker.startedActivities.remove(activity);
            workTracker.finishingActivities.remove(activity);
            workTracker.deadlineNanos++;
        }
        onStateChanged();
    }

    @Override
    public void close() {
        closed = true;
        Application application = host.application;
        if (callbacksRegistered && application != null) {
            try {
                application.unregisterActivityLifecycleCallbacks(this);
            } catch (RuntimeException ignored) {
            }
        }
        callbacksRegistered = false;
        host.handler.removeCallbacksAndMessages(this);
    }
}
