/*
 * A view's visibility and layout params as they were before a hook changed them; ViewUpdater puts
 * them back.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewParams {
    public final int visibility;
    public final ViewGroup.LayoutParams layoutParams;

    public ViewParams(int visibility, ViewGroup.LayoutParams layoutParams) {
        this.visibility = visibility;
        this.layoutParams = layoutParams;
    }
}
