/*
 * A `BaseView` whose two draw-dispatch overrides are empty, so no child drawing is dispatched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public final class NoDrawView extends BaseView {
    public NoDrawView(Context context) {
        super(context);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
    }

    @Override
    public final void dispatchGetDisplayList() {
    }
}
