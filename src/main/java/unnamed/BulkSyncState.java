/*
 * What the bulk Wi-Fi page shows at one moment (BulkWifiSyncController.toBulkState): the saved
 * networks read (items, ToggleState), whether a batch is being sent (busy), how far it got
 * (attempted and succeeded of the picked ones), and the last message (the read's or the batch's
 * summary, or why it stopped; null for none).
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class BulkSyncState {
    public static final BulkSyncState EMPTY = new BulkSyncState(Collections.emptyList(), false, 0, 0, null);

    public final List items;
    public final boolean busy;
    public final int attempted;
    public final int succeeded;
    public final String message;

    public BulkSyncState(List items, boolean busy, int attempted, int succeeded, String message) {
        this.items = items;
        this.busy = busy;
        this.attempted = attempted;
        this.succeeded = succeeded;
        this.message = message;
    }
}
