/*
 * The end callback of a background release (BackgroundReleaseQueue.runInBackground's done), by
 * kind. Kind 2, the release that PhoneService.onTaskRemoved asks for (MultiHookInterceptor kind
 * 3): nothing follows it, since the queue has already counted the release down when done runs.
 */
package unnamed;

public final class TaskCallback implements Runnable {
    public final byte kind;

    public TaskCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
