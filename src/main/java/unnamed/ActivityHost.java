/*
 * The base activity of the settings app's two activities (MainActivity, SubPageActivity): a plain
 * platform Activity that the Compose content is installed into. Its lifecycle (backDispatcher) tells
 * the observers added to it of its creation and destruction (the pager's back callbacks register on
 * ON_CREATE, DispatchTask kind 8). Results of activities started by an ImagePickLauncher go back to
 * that launcher by its request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ActivityHost extends Activity implements StateSource {
    /** The context handed to listeners waiting for it; cleared on destroy. */
    public final ComposeHost holder = new ComposeHost();
    /** Runs a task on the next frame the window draws; removed on destroy. */
    public final FrameDispatcher frameDispatcher = new FrameDispatcher(this);
    /** The activity's lifecycle as its observers see it. */
    public final LifecycleDispatcher backDispatcher = new LifecycleDispatcher(this);
    /** The launchers waiting for a result, by request code. */
    public final Map<Integer, ImagePickLauncher> pickers = new HashMap<>();
    private AppStore store;

    /** A back press that no back callback took: the platform's own handling, which finishes the activity. */
    public static void dispatch(ActivityHost host) {
        host.onBackPressed();
    }

    @Override
    public OwnerLifecycle getState() {
        return backDispatcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backDispatcher.dispatch(LifecycleEvent.ON_CREATE);
    }

    @Override
    protected void onDestroy() {
        backDispatcher.dispatch(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImagePickLauncher picker = pickers.remove(requestCode);
        if (picker != null) {
            picker.deliver(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The view-model store, made on first use. */
    public AppStore store() {
        if (store == null) {
            store = new AppStore();
        }
        return store;
    }
}
