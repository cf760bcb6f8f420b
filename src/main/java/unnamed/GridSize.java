/*
 * Collection info of a semantics node: its rows and columns (-1 when unknown).
 */
package unnamed;

public final class GridSize {
    public final int rows;
    public final int columns;

    public GridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }
}
