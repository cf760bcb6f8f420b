/*
 * Brings the phone maker's health app's own step counter in line with the all-data sync switch,
 * on the main thread (PhoneStepSync). Kind 0 (after install and on a switch change): while
 * sync is on, the counter that the counter class holds (its static weak reference) is paused;
 * when it is off, a paused counter is started again. Kind 1 (close): a paused counter is started
 * again.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ConfigureTask implements Runnable {
    public final PhoneStepSync sync;
    public final byte kind;

    public ConfigureTask(PhoneStepSync sync, byte kind) {
        this.sync = sync;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && sync.isSyncEnabled()) {
            try {
                Object current = sync.sourceRefField == null ? null : sync.sourceRefField.get(null);
                if (current instanceof WeakReference) {
                    sync.pauseSource(((WeakReference<?>) current).get());
                }
            } catch (IllegalAccessException | RuntimeException e) {
                PhoneStepSync.logError("CONFIGURE", e);
            }
            return;
        }
        sync.resumeSource();
    }
}
