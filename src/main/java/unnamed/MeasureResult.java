/*
 * Stand-in for the toolkit's measure result: the measured size of a layout, its alignment lines
 * and the block that places its children when the placement pass runs.
 */
package unnamed;

import java.util.Map;

public interface MeasureResult {
    int getWidth();

    int getHeight();

    Map getAlignmentLines();

    /** Places the children through the given placement scope. */
    void placeChildren(ChildPlacer placer);
}
