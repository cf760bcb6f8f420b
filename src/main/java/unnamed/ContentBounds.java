/*
 * A rectangle in pixels (the toolkit's Rect): left, top, right and bottom edges.
 */
package unnamed;

/**
 * Holds an immutable pixel rectangle by its four edges; width and height are the edge differences,
 * and equality, hashing and the text form cover all four edges.
 */
public final class ContentBounds {
    /**
     * EMPTY below is this same instance, so either name also compares equal by reference.
     */
    public static final ContentBounds ZERO = new ContentBounds(0f, 0f, 0f, 0f);
    public static final ContentBounds EMPTY = ZERO;

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ContentBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ContentBounds)) {
            return false;
        }
        ContentBounds o = (ContentBounds) other;
        // Float.compare counts NaN as equal to itself and 0.0 and -0.0 as different, matching
        // Float.hashCode, so equal rectangles hash alike.
        return Float.compare(left, o.left) == 0 && Float.compare(top, o.top) == 0
                && Float.compare(right, o.right) == 0 && Float.compare(bottom, o.bottom) == 0;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(left) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(right)) * 31 + Float.hashCode(bottom);
    }

    @Override
    public String toString() {
        return "Rect.fromLTRB(" + left + ", " + top + ", " + right + ", " + bottom + ')';
    }
}
