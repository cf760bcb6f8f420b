/*
 * The state of one host view before the ECG result hooks (EcgResultsHook) changed it: its
 * visibility, clickability and, for a text view, its text. restore puts them back.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ViewCallback {
    public final int visibility;
    public final boolean clickable;
    /** Null for a view that is not a TextView. */
    public final CharSequence text;

    public ViewCallback(View view) {
        this.visibility = view.getVisibility();
        this.clickable = view.isClickable();
        this.text = view instanceof TextView ? ((TextView) view).getText() : null;
    }

    public void restore(View view) {
        view.setVisibility(visibility);
        view.setClickable(clickable);
        if (text != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
