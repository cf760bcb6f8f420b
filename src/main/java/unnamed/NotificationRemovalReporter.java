/*
 * The notification daemon's reports of posted and removed notifications to the health app's
 * removal sync: each goes out as <APP>.NOTIFICATION_REMOVAL_EVENT (DeferredTaskRunner kind
 * 1) to NotifyRemovalMonitor. shouldReport follows the monitor's rule: a removal always, a post
 * only while notify_removal_sync_enabled is on; nothing once the daemon released it (disabled).
 */
package unnamed;

import android.content.Context;

public final class NotificationRemovalReporter {
    public final Context context;
    public final SettingsCache settings;
    public volatile boolean disabled;

    public NotificationRemovalReporter(Context context, SettingsCache settings) {
        this.context = context;
        this.settings = settings;
    }

    public boolean shouldReport(boolean removed) {
        return !disabled && (removed || settings.getFlag("notify_removal_sync_enabled"));
    }
}
