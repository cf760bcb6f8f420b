/*
 * The receiver of a card's content, a column (area 07 owns this type; the stand-in card hands
 * INSTANCE).
 */
package unnamed;

public interface CardScope {
    CardScope INSTANCE = new CardScope() {
    };
}
