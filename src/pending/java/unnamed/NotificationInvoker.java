/*
 * A held native listener call of the daemon: runs the host listener's method for the notification
 * again through NotificationDaemonHook.resumeNotification (which skips it when the notification was
 * reposted or is gone). ReminderScheduler keeps it, paired with the key (PanelCacheKey), while the
 * notification's live-window handoff is undecided.
 */
package unnamed;

import android.service.notification.StatusBarNotification;

import java.lang.reflect.Method;

public final class NotificationInvoker implements Runnable {
    public final NotificationDaemonHook hook;
    public final Method method;
    public final Object service;
    public final StatusBarNotification notification;

    public NotificationInvoker(NotificationDaemonHook hook, Method method, Object service, StatusBarNotification notification) {
        this.hook = hook;
        this.method = method;
        this.service = service;
        this.notification = notification;
    }

    @Override
    public void run() {
        hook.resumeNotification(method, service, notification);
    }
}
