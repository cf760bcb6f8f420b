/*
 * Runnable with two modes picked by kind: kind 0 re-posts a kind 1 copy to the host's scheduler,
 * and kind 1 reads the countdown flags from the host settings, completing pending clock work and
 * telling the owner when the feature is off.
 */
package unnamed;

public final class CountdownTask implements Runnable {
    public final byte kind;
    public final DailyHealthReceiver host;
    public final LiveWindowController owner;


    public CountdownTask(DailyHealthReceiver host, LiveWindowController owner, byte kind) {
        this.kind = kind;
        this.host = host;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        LiveWindowController owner = this.owner;
        DailyHealthReceiver host = this.host;
        SettingsCache guard;
        switch(kind) {
            case 0:
                // Posting a kind 1 copy moves the flag checks onto the scheduler instead of the
                // caller's thread.
                host.scheduler.execute(new CountdownTask(host, owner, (byte)1));
                return;
            default:
                guard = host.settings;
                if (!guard.getFlag("countdown_enabled")) {
                    host.completePending(StartupSource.CLOCK, true);
                }

                // The owner is notified when either the countdown or its live window flag is off.
                if (!guard.getFlag("countdown_enabled") || !guard.getFlag("countdown_live_window_enabled")) {
                    owner.onEnabledChanged(true);
                }
        }
    }
}
