/*
 * The receiver of a page entry's content (the toolkit's lazy-list item scope): a page hands
 * INSTANCE to each card it shows.
 */
package unnamed;

public interface ComposeScope {
    ComposeScope INSTANCE = new ComposeScope() {
    };
}
