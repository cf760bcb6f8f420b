/*
 * Mutable holder for a click listener, its delegate state and a pressed flag, with no behaviour of
 * its own.
 */
package unnamed;

import android.view.View;

public final class ClickHandler {
    public View.OnClickListener clickListener;
    /** The listener in place when the state was recorded; a restore applies only while it still is. */
    public View.OnClickListener state;
    public boolean pressed;
}
