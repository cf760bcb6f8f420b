/*
 * One page of a live snapshot from a card source (UMS or the notification daemon): its cards,
 * the source keys the source still shows without resending them, whether the snapshot lists all
 * of the source's cards, and the page's index among pages. Equal pages have equal values.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class SnapshotPage {
    public final List items;
    public final Set retained;
    public final boolean complete;
    public final int page;
    public final int pages;

    public SnapshotPage(List items, Set retained, boolean complete, int page, int pages) {
        this.items = items;
        this.retained = retained;
        this.complete = complete;
        this.page = page;
        this.pages = pages;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SnapshotPage)) {
            return false;
        }
        SnapshotPage that = (SnapshotPage) other;
        return complete == that.complete && page == that.page && pages == that.pages
                && items.equals(that.items) && retained.equals(that.retained);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items, retained, complete, page, pages);
    }
}
