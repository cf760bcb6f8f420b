/*
 * The state of a host view and all views below it, taken before a hook rewrites them: each
 * view's visibility and, for text views, their text and text size (as ViewLabelState).
 * forEachSnapshot puts every one of them back, so the host's own row shows as it was.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public final class ViewTreeSnapshot {
    public final View root;
    /** In depth-first order, the root first. */
    public final ArrayList<ViewLabelState> states = new ArrayList<>();

    public ViewTreeSnapshot(View root) {
        this.root = root;
        collect(root);
    }

    private void collect(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            states.add(new ViewLabelState(view, view.getVisibility(), text.getText(), text.getTextSize()));
        } else {
            states.add(new ViewLabelState(view, view.getVisibility(), null, 0f));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    /** Restores every view's visibility, and every text view's text and size (in pixels). */
    public void forEachSnapshot() {
        for (ViewLabelState state : states) {
            state.view.setVisibility(state.count);
            if (state.view instanceof TextView) {
                ((TextView) state.view).setText(state.label);
                ((TextView) state.view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, state.ratio);
            }
        }
    }
}
