/*
 * Forwards every activity creation to `ActivityHookHelper.handleActivity`; the saved-state bundle
 * is dropped.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreateCallbacks extends ActivityCallbacksAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityHookHelper.handleActivity(activity);
    }
}
