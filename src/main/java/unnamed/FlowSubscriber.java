/*
 * A set of a composition's remember entries (DeviceCatalog in its lifecycle role keeps the entries
 * with edits in progress in one, and reads another as the set of entries being released): accept
 * and subscribe add an entry; the set asks each entry's equals, as HashSet does.
 */
package unnamed;

import java.util.HashSet;

public final class FlowSubscriber extends HashSet<Object> {
    public void accept(Object entry) {
        add(entry);
    }

    public void subscribe(Object entry) {
        add(entry);
    }
}
