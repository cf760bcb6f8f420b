/*
 * Translates packed (x, y) positions between the coordinate spaces of two LayoutTransforms and
 * runs layout queries on the results. A position is a long whose high 32 bits hold the float bits
 * of x and whose low 32 bits hold the float bits of y. mapForward converts from baseTransform
 * space into currentTransform space, and mapBackward converts the other way. Both return the
 * position unchanged unless both transforms are non-null and attached. coerceToBounds first clamps
 * a position into the visible box of currentTransform.
 */
package unnamed;

public final class OffsetMapper {
    public final ConstraintSide layout;
    public LayoutTransform currentTransform;
    public LayoutTransform baseTransform;

    public OffsetMapper(ConstraintSide constraintSide, LayoutTransform baseTransform) {
        this.layout = constraintSide;
        this.currentTransform = null;
        this.baseTransform = baseTransform;
    }

    public final int lineForOffset(long l, boolean bl) {
        // Clamping is optional here, while isInsideLine always clamps; the layout query then runs
        // on the position in currentTransform's space.
        long l2 = bl ? this.coerceToBounds(l) : l;
        l = this.mapForward(l2);
        return this.layout.paragraphs.offsetForPosition(l);
    }

    public final boolean isInsideLine(long l) {
        long l2 = this.coerceToBounds(l);
        l2 = this.mapForward(l2);
        // The low 32 bits carry y, which selects the line; the high 32 bits carry x, which is
        // tested against that line's horizontal extent.
        float f = Float.intBitsToFloat((int) (l2 & 0xFFFFFFFFL));
        int line = this.layout.paragraphs.lineForVertical(f);
        f = Float.intBitsToFloat((int) (l2 >> 32));
        // Both ends are inclusive, so a point exactly on lineLeft or lineRight counts as inside.
        return f >= this.layout.lineLeft(line) && f <= this.layout.lineRight(line);
    }

    public final long mapBackward(long l) {
        LayoutTransform transformedTextFieldState = this.currentTransform;
        if (transformedTextFieldState != null && transformedTextFieldState.isAttached()) {
            transformedTextFieldState = this.currentTransform;
        } else {
            transformedTextFieldState = null;
        }
        if (transformedTextFieldState == null) return l;
        if (this.baseTransform == null) return l;
        LayoutTransform transformedTextFieldState2 = this.baseTransform.isAttached() ? this.baseTransform : null;
        if (transformedTextFieldState2 == null) return l;
        // The base transform converts a point given in currentTransform's space into its own
        // space; this is the inverse of mapForward.
        return transformedTextFieldState2.localPositionOf(transformedTextFieldState, l);
    }

    public final long mapForward(long l) {
        LayoutTransform transformedTextFieldState = this.currentTransform;
        if (transformedTextFieldState != null && transformedTextFieldState.isAttached()) {
            transformedTextFieldState = this.currentTransform;
        } else {
            transformedTextFieldState = null;
        }
        if (transformedTextFieldState == null) return l;
        if (this.baseTransform == null) return l;
        LayoutTransform transformedTextFieldState2 = this.baseTransform.isAttached() ? this.baseTransform : null;
        if (transformedTextFieldState2 == null) return l;
        // The current transform converts a point given in baseTransform's space into its own
        // space.
        return transformedTextFieldState.localPositionOf(transformedTextFieldState2, l);
    }

    // Clamps a packed (x, y) position into the visible bounds of the current transform
    public final long coerceToBounds(long l) {
        LayoutTransform current = this.currentTransform;
        // The box stays EMPTY when there is no current transform, when it is detached, or when
        // there is no base transform; only an attached current transform with a base uses the box
        // computed by the base.
        ContentBounds bounds = ContentBounds.EMPTY;
        if (current != null) {
            ContentBounds visible;
            if (current.isAttached()) {
                LayoutTransform base = this.baseTransform;
                if (base != null) {
                    visible = base.localBoundingBoxOf(current, true);
                } else {
                    visible = null;
                }
            } else {
                visible = bounds;
            }
            if (visible != null) {
                bounds = visible;
            }
        }
        int xBits = (int) (l >> 32);
        float x = bounds.left;
        // Clamps x to [left, right]: with left 0 and right 100, -5 becomes 0, 150 becomes 100 and
        // 40 stays 40. A NaN fails both comparisons and passes through unchanged.
        if (!(Float.intBitsToFloat(xBits) < x)) {
            x = bounds.right;
            if (!(Float.intBitsToFloat(xBits) > x)) {
                x = Float.intBitsToFloat(xBits);
            }
        }
        int yBits = (int) (l & 0xFFFFFFFFL);
        float y = bounds.top;
        if (!(Float.intBitsToFloat(yBits) < y)) {
            y = bounds.bottom;
            if (!(Float.intBitsToFloat(yBits) > y)) {
                y = Float.intBitsToFloat(yBits);
            }
        }
        // Packs the raw bits again, masking y so that sign extension cannot overwrite the x half.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }
}
