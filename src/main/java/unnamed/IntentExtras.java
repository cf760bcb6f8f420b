/*
 * Reads the card list of a live snapshot page: the "items" extra, one live-event intent per card
 * (the extras WatchLinkUtils2.buildLiveEventIntent writes); null when the page carries none.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

public final class IntentExtras {
    public static final String ITEMS = "items";

    private IntentExtras() {
    }

    public static ArrayList readItems(Intent intent) {
        try {
            return intent.getParcelableArrayListExtra(ITEMS);
        } catch (RuntimeException e) {
            // A malformed parcel or another type under the key counts as no list.
            return null;
        }
    }
}
