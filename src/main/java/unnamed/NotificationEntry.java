/*
 * Mutable per-key state for one entry. The label starts empty, priority starts at -1, and value is
 * passed through WatchLinkUtils.sanitizeDeviceName when the entry is built.
 */
package unnamed;

public final class NotificationEntry {
    public final String key;
    public volatile boolean stopped;
    public String label = "";
    public boolean hidden;
    public boolean collapsed;
    public boolean muted;
    public boolean pinned;
    public boolean locked;
    public int priority = -1;
    public String value;

    public NotificationEntry(String str, String str2) {
        this.key = str;
        this.value = WatchLinkUtils.sanitizeDeviceName(str2);
    }
}
