/*
 * Stores four offsets for a view and, when applied, passes them to the view's setExtraOffsets
 * method through reflection.
 */
package unnamed;

import android.view.View;

public final class ExtraOffsetApplier implements ExtraOffsetTask {
    public final View view;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ExtraOffsetApplier(ActivityRenderer viewHook, View view, float left, float top, float right, float bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void apply() {
        Float leftValue = Float.valueOf(this.left);
        Float topValue = Float.valueOf(this.top);
        Float rightValue = Float.valueOf(this.right);
        Float bottomValue = Float.valueOf(this.bottom);
        // Float.TYPE is the primitive float class, so the lookup targets a setExtraOffsets(float,
        // float, float, float) signature, and the boxed values are unboxed when the method is
        // invoked.
        Class cls = Float.TYPE;
        DatabaseHandle.invokeReflective(this.view, "setExtraOffsets", new Class[]{cls, cls, cls, cls}, new Object[]{leftValue, topValue, rightValue, bottomValue});
    }
}
