/*
 * Watches one setting for an InterruptionStateMonitor: every change runs the listener (a
 * ModeChangeListener re-reading the condition) on the observer's handler.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public final InterruptionStateMonitor monitor;
    public final Runnable listener;

    public SettingsObserver(InterruptionStateMonitor monitor, Handler handler, Runnable listener) {
        super(handler);
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        listener.run();
    }
}
