/*
 * What one pull of a window brought: the batch (null when the source answered that the data is
 * unchanged) and the tag to store as the window's checkpoint (the batch's digest3, or the tag that
 * was sent when nothing changed).
 */
package unnamed;

public final class WindowPull {
    public final SyncBatch key;
    public final String tag;

    public WindowPull(SyncBatch key, String tag) {
        this.key = key;
        this.tag = tag;
    }
}
