/*
 * Toolkit stand-in: holds the Android view that hosts a composition.
 */
package unnamed;

import android.view.View;

public class ViewHost {
    public View view;
}
