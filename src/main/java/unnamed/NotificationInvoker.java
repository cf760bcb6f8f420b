/*
 * The second half of a PanelCacheKey (whose device id, the notification key, is the first): a held
 * native listener call of the notification daemon, named by its kind. ReminderScheduler keeps it
 * while the notification's live-window handoff is undecided and runs it when the handoff is
 * refused or its wait ends (DispatchTask kind 17). Kinds are compared by identity; toString gives
 * the name.
 */
package unnamed;

public final class NotificationInvoker implements Runnable {
    public final String name;
    /** The held call (e.g. NotificationDaemonHook.resumeNotification for the notification). */
    public final Runnable call;

    public NotificationInvoker(String name, Runnable call) {
        this.name = name;
        this.call = call;
    }

    @Override
    public void run() {
        call.run();
    }

    @Override
    public String toString() {
        return name;
    }
}
