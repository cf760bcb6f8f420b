/*
 * A Runnable for a SleepDndController that does one of three jobs, picked by its byte kind. Kind 0
 * takes the controller's lock and decides whether sleep-time video stopping applies. If it does,
 * kind 0 arms a SCREEN_OFF receiver and a 15-second kind 1 timer. Kind 1 is the job that timer
 * runs, and it calls stopVideo. Any other kind calls refresh. Kind 0 clears pendingCancelTask and
 * replaces restoreTask and stateReceiver, and it writes those shared fields only while it holds
 * the controller's monitor.
 */
package unnamed;

import android.content.IntentFilter;
import android.provider.Settings;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class SleepStopVideoTask implements Runnable {
    public final byte kind;
    public final SleepDndController controller;

    public SleepStopVideoTask(SleepDndController sleepDndController, byte d) {
        this.kind = d;
        this.controller = sleepDndController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SleepDndController sleepDndController = this.controller;
                synchronized (sleepDndController) {
                    // This is cleared first, so every path leaves no stale handle, including the
                    // early exits below.
                    sleepDndController.pendingCancelTask = null;
                    // All four conditions must hold. If any one is false, the task ends with only
                    // pendingCancelTask cleared.
                    if (sleepDndController.featureEnabled && sleepDndController.flags.getFlag("sleep_stop_video_enabled") && sleepDndController.isSleepTime() && sleepDndController.dndReader.active) {
                        boolean contains;
                        try {
                            // A RuntimeException from canWrite is treated as "no permission", so
                            // nothing gets armed.
                            contains = Settings.System.canWrite(sleepDndController.context);
                        } catch (RuntimeException e) {
                            contains = false;
                        }
                        if (contains) {
                            try {
                                // Any earlier timer and receiver are torn down first, so at most
                                // one of each is live. cancel(false) does not interrupt a kind 1
                                // task that is already running.
                                Future scheduledFuture = sleepDndController.restoreTask;
                                if (scheduledFuture != null) {
                                    scheduledFuture.cancel(false);
                                    sleepDndController.restoreTask = null;
                                }
                                WatchLinkReceiver watchLinkReceiver = sleepDndController.stateReceiver;
                                if (watchLinkReceiver != null) {
                                    try {
                                        sleepDndController.context.unregisterReceiver(watchLinkReceiver);
                                    } catch (RuntimeException ignored) {
                                        // the receiver may already be unregistered
                                    }
                                    sleepDndController.stateReceiver = null;
                                }
                                // The new receiver is built with kind 9 and stored after it is
                                // registered, so the next kind 0 run can unregister it.
                                WatchLinkReceiver watchLinkReceiver2 = new WatchLinkReceiver(sleepDndController, (byte) 9);
                                sleepDndController.context.registerReceiver(watchLinkReceiver2, new IntentFilter("android.intent.action.SCREEN_OFF"), 4);
                                sleepDndController.stateReceiver = watchLinkReceiver2;
                                // Unless a later kind 0 run cancels it, this kind 1 task calls
                                // stopVideo after 15000 ms.
                                sleepDndController.restoreTask = sleepDndController.scheduler.schedule(new SleepStopVideoTask(sleepDndController, (byte) 1), 15000L, TimeUnit.MILLISECONDS);
                                // If the screen reader reports the screen as no longer active,
                                // the video is stopped at once instead of waiting for screen-off
                                // or the timer.
                                if (!sleepDndController.dndReader.refreshActive()) {
                                    sleepDndController.stopVideo();
                                }
                            } catch (Exception e) {
                                // Any failure while arming, such as a registration error, falls
                                // back to stopping the video immediately.
                                sleepDndController.stopVideo();
                            }
                        }
                    }
                }
                return;
            case 1:
                this.controller.stopVideo();
                return;
            // Any kind other than 0 and 1 only asks the controller to refresh its restore timer.
            default:
                this.controller.rescheduleRestore();
                return;
        }
    }
}
