/*
 * Stand-in for the toolkit's measure scope: the density and layout direction of the layout being
 * measured, and layout(), which turns a size and a placement block into a MeasureResult. The
 * placement block receives the ChildPlacer of the placement pass.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface MeasureScope extends IntrinsicScope {

    default MeasureResult layout(final int width, final int height, final Map alignmentLines, final Function1 placementBlock) {
        if ((width & 0xFF000000) != 0 || (height & 0xFF000000) != 0) {
            throw new IllegalStateException("Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and 16777215.");
        }
        return new MeasureResult() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public Map getAlignmentLines() {
                return alignmentLines;
            }

            @Override
            public void placeChildren(ChildPlacer placer) {
                placementBlock.invoke(placer);
            }
        };
    }
}
