/*
 * The scroll state of a settings page's list (the toolkit's lazy-list state), which the page body
 * (TextFieldLayout) hands to the list (LazyDsl.LazyColumn). The stand-in host shows the list's
 * entries in its own ScrollView, which keeps the position, so the state carries nothing.
 */
package unnamed;

public final class LazyListState {
}
