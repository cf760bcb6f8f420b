/*
 * The receiver of a card's content, a column (the stand-in card hands INSTANCE).
 */
package unnamed;

public interface CardScope {
    CardScope INSTANCE = new CardScope() {
    };
}
