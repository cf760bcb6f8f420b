/*
 * A lifecycle observer that, on ON_CREATE, registers two BackCallbackRegistration entries with the
 * pager's BackCallbackHost. Both entries wrap the activity's OnBackInvokedDispatcher, one with 0
 * and one with 1000000. All other events are ignored.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public final class BackCallbackObserver implements LifecycleEventListener {
    public final PagerHolder holder;
    public final ActivityHost activity;

    public BackCallbackObserver(PagerHolder pagerHolder, ActivityHost activityHost) {
        this.holder = pagerHolder;
        this.activity = activityHost;
    }

    @Override // unnamed.LifecycleEventListener
    public final void onStateChanged(StateSource source, LifecycleEvent event) {
        kotlin.Lazy pager = this.holder.pager;
        if (event == LifecycleEvent.ON_CREATE) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = this.activity.getOnBackInvokedDispatcher();
            // Calling getClass makes a null dispatcher throw here, before anything is registered.
            Objects.requireNonNull(onBackInvokedDispatcher);
            ((BackCallbackHost) pager.getValue()).callbacks.register(new BackCallbackRegistration(onBackInvokedDispatcher, 0), 1);
            ((BackCallbackHost) pager.getValue()).callbacks.register(new BackCallbackRegistration(onBackInvokedDispatcher, 1000000), 0);
        }
    }
}
