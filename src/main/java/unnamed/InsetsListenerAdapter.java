/*
 * The platform insets listener that InsetsListeners.attachInsetsListener sets on a view: it hands
 * each insets dispatch of the view to the wrapped InsetsListener and returns what that leaves.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListenerAdapter implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsListener listener;

    public InsetsListenerAdapter(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return listener.onApplyWindowInsets(v, insets);
    }
}
