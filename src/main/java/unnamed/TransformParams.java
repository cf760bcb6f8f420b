/*
 * A group of a vector image while VectorBuilder builds it (the toolkit's ImageVector.Builder
 * group): its name and transform, in the order PathData takes them (rotation, pivot x and y,
 * scale x and y, translation x and y), its clip path (children) and, in buffer, the groups and
 * paths added to it so far. The field names are the builder's: text is the name, x the rotation,
 * y and rotation the pivot, pivotX and pivotY the translation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TransformParams {
    public final String text;
    public final float x;
    public final float y;
    public final float rotation;
    public final float scaleX;
    public final float scaleY;
    public final float pivotX;
    public final float pivotY;
    public final List children;
    public final ArrayList buffer = new ArrayList();

    /**
     * A set bit of defaults takes the default for that argument: 1 name "", 2 rotation 0, 4 and 8
     * pivot 0, 16 and 32 scale 1, 64 and 128 translation 0, 256 no clip path.
     */
    public TransformParams(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY, float translationX,
            float translationY, List clipPathData, int defaults) {
        this.text = (defaults & 1) != 0 ? "" : name;
        this.x = (defaults & 2) != 0 ? 0.0f : rotation;
        this.y = (defaults & 4) != 0 ? 0.0f : pivotX;
        this.rotation = (defaults & 8) != 0 ? 0.0f : pivotY;
        this.scaleX = (defaults & 16) != 0 ? 1.0f : scaleX;
        this.scaleY = (defaults & 32) != 0 ? 1.0f : scaleY;
        this.pivotX = (defaults & 64) != 0 ? 0.0f : translationX;
        this.pivotY = (defaults & 128) != 0 ? 0.0f : translationY;
        this.children = (defaults & 256) != 0 ? Collections.emptyList() : clipPathData;
    }
}
