/*
 * Gives the current offset of a popup from its anchor, as an IntOffsetValue.
 */
package unnamed;

public interface OffsetProvider {
    Object get();
}
