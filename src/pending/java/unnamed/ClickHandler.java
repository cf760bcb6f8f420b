/*
 * Mutable holder for a click listener, its delegate state and a pressed flag, with no behaviour of
 * its own.
 */
package unnamed;

import android.view.View;

public final class ClickHandler {
    public View.OnClickListener clickListener;
    public ClickDelegate state;
    public boolean pressed;
}
