/*
 * Container view whose children are drawn by their owner rather than laid out by the container
 * (the toolkit's DrawChildContainer): it lays nothing out itself.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseView extends ViewGroup {
    public BaseView(Context context) {
        super(context);
        setClipChildren(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
