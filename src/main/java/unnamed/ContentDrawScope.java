/*
 * A scope that draws; finishDrawing ends what was drawn into it.
 */
package unnamed;

public interface ContentDrawScope {
    void finishDrawing();
}
