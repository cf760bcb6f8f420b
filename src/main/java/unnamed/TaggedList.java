/*
 * The readings of one account for a history page: label is the account they belong to, entries
 * the watch's readings and extras the phone's, each a list of TemperatureReading (value, timestamp) in
 * ascending time order.
 */
package unnamed;

import java.util.List;

public final class TaggedList {
    public final String label;
    public final List entries;
    public final List extras;

    public TaggedList(String label, List entries, List extras) {
        this.label = label;
        this.entries = entries;
        this.extras = extras;
    }
}
