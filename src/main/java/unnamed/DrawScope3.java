/*
 * A scope that draws; finishDrawing ends what was drawn into it.
 */
package unnamed;

public interface DrawScope3 {
    void finishDrawing();
}
