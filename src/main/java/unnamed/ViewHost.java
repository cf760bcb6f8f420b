/*
 * Toolkit stand-in: holds the Android view that hosts a composition and the handler that work for
 * it is posted to.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

public class ViewHost {
    public View view;
    /** Where the host's tasks are posted; a cancelled task is removed from it. */
    public Handler handler;
}
