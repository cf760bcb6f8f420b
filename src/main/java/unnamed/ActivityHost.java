/*
 * The base activity of the settings app's two activities (MainActivity, SubPageActivity): a plain
 * platform Activity that the Compose content is installed into.
 */
package unnamed;

import android.app.Activity;

public class ActivityHost extends Activity {
    /** The context handed to listeners waiting for it; cleared on destroy. */
    public final ComposeHost holder = new ComposeHost();
    /** Runs a task on the next frame the window draws; removed on destroy. */
    public final FrameDispatcher frameDispatcher = new FrameDispatcher(this);
    private AppStore store;

    /** A back press that no back callback took: the platform's own handling, which finishes the activity. */
    public static void dispatch(ActivityHost host) {
        host.onBackPressed();
    }

    /** The view-model store, made on first use. */
    public AppStore store() {
        if (store == null) {
            store = new AppStore();
        }
        return store;
    }
}
