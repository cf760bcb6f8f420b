/*
 * Horizontal arrangement of a row's children (the toolkit's Arrangement.Horizontal): the space
 * between children and where each child starts in the row.
 */
package unnamed;

public interface ProviderKey {
    /** Space between two children, in dp. */
    float getSpacing();

    /**
     * Writes to outPositions the x of each child of the given widths in a row of totalSize pixels.
     */
    void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions);
}
