/*
 * Listener for the window insets that reach a view (InsetsListeners.attachInsetsListener installs it
 * through InsetsListenerAdapter): it gets the view and its insets and returns the insets left over.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public interface InsetsListener {
    WindowInsets onApplyWindowInsets(View view, WindowInsets insets);
}
