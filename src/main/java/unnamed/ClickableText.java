/*
 * A view state saved before the health-app hooks change a card row: the text view's text and
 * visibility, and the row (anchor) view's visibility and click listener, so that
 * AccountProvider.restoreViewState puts them back as they were.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ClickableText {
    public final TextView textView;
    public final CharSequence text;
    /** The text view's visibility (View.VISIBLE, INVISIBLE or GONE). */
    public final int spanStart;
    public final View anchorView;
    /** The anchor view's visibility. */
    public final int spanEnd;
    /** The anchor's click listener; null when it had none. */
    public final View.OnClickListener clickListener;

    public ClickableText(TextView textView, CharSequence text, int spanStart, View anchorView, int spanEnd,
                         View.OnClickListener clickListener) {
        this.textView = textView;
        this.text = text;
        this.spanStart = spanStart;
        this.anchorView = anchorView;
        this.spanEnd = spanEnd;
        this.clickListener = clickListener;
    }
}
