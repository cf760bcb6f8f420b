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

    /**
     * The state with some values replaced (BatchSyncRunner's progress and summary): a set bit of
     * mask keeps the current value of its position, a clear bit takes the given one. Positions 4
     * busy, 5 attempted, 7 succeeded, 8 message; the runner always keeps 0-3 and 6, which this
     * state does not hold.
     */
    public static BulkSyncState copyOf(BulkSyncState current, boolean keep0, Object keep1, Object keep2, boolean keep3,
                                       boolean busy, int attempted, int keep6, int succeeded, String message, int mask) {
        return new BulkSyncState(current.items, (mask & 16) != 0 ? current.busy : busy,
                (mask & 32) != 0 ? current.attempted : attempted, (mask & 128) != 0 ? current.succeeded : succeeded,
                (mask & 256) != 0 ? current.message : message);
    }
}
