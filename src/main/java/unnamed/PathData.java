/*
 * A group of a vector image: its name, its transform (rotation in degrees about the pivot, scale,
 * then translation), its children (groups and paths) and its clip path's nodes.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * Value type for a vector group: equals and hashCode both cover all ten fields, so groups built
 * from the same values compare equal and can serve as keys in maps or sets.
 */
public final class PathData {
    public final String name;
    public final float rotation;
    public final float pivotX;
    public final float pivotY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final List children;
    public final List clipPathData;

    public PathData(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY, float translationX,
            float translationY, List children, List clipPathData) {
        this.name = name;
        this.rotation = rotation;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        this.children = children;
        this.clipPathData = clipPathData;
    }

    @Override
    public boolean equals(Object other) {
        // Also false for null, since instanceof fails on it.
        if (!(other instanceof PathData)) {
            return false;
        }
        PathData o = (PathData) other;
        // Objects.equals lets name and the lists be null; the lists compare element by element
        // through their own equals.
        return Objects.equals(name, o.name) && rotation == o.rotation && pivotX == o.pivotX && pivotY == o.pivotY
                && scaleX == o.scaleX && scaleY == o.scaleY && translationX == o.translationX && translationY == o.translationY
                && Objects.equals(children, o.children) && Objects.equals(clipPathData, o.clipPathData);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, in the same order.
        return Objects.hash(name, rotation, pivotX, pivotY, scaleX, scaleY, translationX, translationY, children, clipPathData);
    }
}
