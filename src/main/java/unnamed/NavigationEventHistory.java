/*
 * Navigation history value built from a back stack, a forward stack and a current index. The
 * merged list is built lazily and cached, and it drives equality, hashing and the text form.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;

public final class NavigationEventHistory {
    public ListBuilder cachedHistory;
    public final List backStack;
    public final List forwardStack;
    public final int currentIndex;
    public NavigationEventHistory() {
        List backItems = EmptyList.INSTANCE;
        this.backStack = backItems;
        this.forwardStack = backItems;
        // Both stacks share the same empty list and the index starts at -1; all three are final,
        // so the cached merge never goes stale.
        this.currentIndex = -1;
    }

    public final List getMergedHistory() {
        ListBuilder cachedHistory = this.cachedHistory;
        if (cachedHistory == null) {
            // Back entries come first, then forward entries; an immutable copy is cached so later
            // calls return the same list.
            cachedHistory = CoroutineUtils.newList();
            cachedHistory.addAll(this.backStack);
            cachedHistory.addAll(this.forwardStack);

            cachedHistory = CoroutineUtils.toImmutableList(cachedHistory);
            this.cachedHistory = cachedHistory;
        }
        Objects.requireNonNull(cachedHistory);
        return cachedHistory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || NavigationEventHistory.class != obj.getClass()) {
                return false;
            }
            NavigationEventHistory navigationEventHistory = (NavigationEventHistory) obj;
            // Equal only when the indexes match and the merged lists are equal, with the exact
            // class required.
            if (this.currentIndex != navigationEventHistory.currentIndex || !getMergedHistory().equals(navigationEventHistory.getMergedHistory())) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals because it uses the same two inputs; for example, index -1 adds
        // -31 to the list hash.
        return getMergedHistory().hashCode() + (this.currentIndex * 31);
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + getMergedHistory() + ")";
    }
}
