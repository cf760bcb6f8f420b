/*
 * Maps lifecycle events to cleanup or state updates for one owner object. Kind picks the reaction
 * and fixes the owner's expected type: 0 and 1 cast it to ActivityHost, and any other value casts
 * it to ForegroundState. Kind 0 drops queued input on stop. Kind 1 tears down view-model instances
 * and frame callbacks on destroy. The last kind keeps a foreground flag in step with start and
 * stop.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class LifecycleCallbacks implements LifecycleEventListener {
    public final byte kind;
    /**
     * Its runtime type must match kind, or the cast in onStateChanged throws ClassCastException on
     * the first event.
     */
    public final Object owner;

    public LifecycleCallbacks(Object obj, byte b) {
        this.kind = b;
        this.owner = obj;
    }

    @Override
    public final void onStateChanged(StateSource source, LifecycleEvent event) {
        switch (this.kind) {
            case 0:
                ActivityHost activityHost = (ActivityHost) this.owner;
                if (event == LifecycleEvent.ON_STOP) {
                    // peekDecorView never creates the decor view, so an activity that never built
                    // its view has nothing to cancel.
                    Window window = activityHost.getWindow();
                    if (window != null) {
                        View viewPeekDecorView = window.peekDecorView();
                        if (viewPeekDecorView != null) {
                            viewPeekDecorView.cancelPendingInputEvents();
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                ActivityHost activityHost2 = (ActivityHost) this.owner;
                if (event == LifecycleEvent.ON_DESTROY) {
                    ComposeHost composeHost = activityHost2.holder;
                    // The listener is cleared on every destroy, including configuration changes.
                    composeHost.listener = null;
                    // A configuration change keeps the registry intact so instances survive into
                    // the recreated activity. Otherwise every instance is closed before the map is
                    // emptied.
                    if (!activityHost2.isChangingConfigurations()) {
                        AppStore appStoreStore = activityHost2.store();
                        Iterator it = ((LinkedHashMap) appStoreStore.registry).values().iterator();
                        while (it.hasNext()) {
                            ((ViewModelInstance) it.next()).closeAll();
                        }
                        ((LinkedHashMap) appStoreStore.registry).clear();
                    }
                    FrameDispatcher frameDispatcher = activityHost2.frameDispatcher;
                    Activity activityHost3 = frameDispatcher.host;
                    // The frame dispatcher is removed both as a posted runnable and as a draw
                    // listener, so neither path can call it after destroy.
                    activityHost3.getWindow().getDecorView().removeCallbacks(frameDispatcher);
                    activityHost3.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(frameDispatcher);
                    return;
                }
                return;
            default:
                ForegroundState foregroundState = (ForegroundState) this.owner;
                if (event == LifecycleEvent.ON_START) {
                    foregroundState.isInForeground = true;
                    return;
                } else {
                    // Events other than start and stop leave the flag unchanged.
                    if (event == LifecycleEvent.ON_STOP) {
                        foregroundState.isInForeground = false;
                        return;
                    }
                    return;
                }
        }
    }
}
