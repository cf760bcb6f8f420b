/*
 * Routes window insets through view tags. dispatchInsets hands insets to the listener preserved
 * under one tag. attachInsetsListener installs a wrapped listener, or restores that preserved
 * listener when given null.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsListeners {
    public static void dispatchInsets(WindowInsets insets, View view) {
        View.OnApplyWindowInsetsListener listener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_internal_preserved_view_listener);
        if (listener != null) {
            listener.onApplyWindowInsets(view, insets);
        }
    }

    public static void attachInsetsListener(View view, InsetsListener listener) {
        InsetsListenerAdapter wrapper = listener != null ? new InsetsListenerAdapter(view, listener) : null;
        // Below API 30, the wrapper (or null) is also kept under a tag.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_internal_insets_listener, wrapper);
        }
        // A set font-state tag leaves the view's current listener untouched.
        if (view.getTag(R.id.tag_internal_listener_font_state) != null) {
            return;
        }
        if (wrapper != null) {
            view.setOnApplyWindowInsetsListener(wrapper);
        } else {
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_internal_preserved_view_listener));
        }
    }
}
