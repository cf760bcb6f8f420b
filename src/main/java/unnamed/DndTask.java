/*
 * Do-not-disturb work run off the hooked thread. Kind 1 (SyncReceiver, the notification daemon's
 * DAEMON_DND_V1 request): asks the host's connected notification listener for interruption filter
 * value (1 all, 2 priority only). Kind 2 (HookDispatcher on a SleepDndController): hands the
 * health app's sleep action (16 fell asleep, 4 woke up) to the controller.
 */
package unnamed;

import android.service.notification.NotificationListenerService;

import java.lang.ref.WeakReference;

public final class DndTask implements Runnable {
    public final Object owner;
    public final int value;
    public final byte kind;

    public DndTask(SyncReceiver owner, int value, byte kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    public DndTask(SleepDndController owner, int value, byte kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            NotificationDaemonHook hook = (NotificationDaemonHook) ((SyncReceiver) owner).owner;
            WeakReference ref = hook.serviceRef;
            Object service = ref == null ? null : ref.get();
            if (service instanceof NotificationListenerService) {
                try {
                    ((NotificationListenerService) service).requestInterruptionFilter(value);
                } catch (RuntimeException e) {
                    Logger.error("DAEMON_DND_FAILED", e);
                }
            }
            return;
        }
        ((SleepDndController) owner).onSleepAction(value);
    }
}
