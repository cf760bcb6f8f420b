/*
 * Before API 28, routes a key event to a view recorded for its key code; from API 28 on it returns
 * false at once. Per-view state lives in a ViewTagFinder stored as a view tag and created on first
 * use. It holds a weak reference to the last event seen and a SparseArray mapping key codes to
 * weakly held views.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class KeyEventDispatchCompat {
    public static final int DEFAULT_INDEX = 0;

    public static boolean handleKeyEventPreApi28(View v, KeyEvent event) {
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        } else {
            ArrayList list = ViewTagFinder.pendingQueue;
            ViewTagFinder handler = (ViewTagFinder) v.getTag(2131099743);
            if (handler == null) {
                handler = new ViewTagFinder();
                handler.registeredViews = null;
                handler.tagsByKey = null;
                handler.owner = null;
                v.setTag(2131099743, handler);
            }

            WeakReference currentRef = handler.owner;
            // The same event has already been dispatched once.
            if (currentRef != null && currentRef.get() == event) {
                return false;
            } else {
                // The event is held only weakly, so this check does not keep old events alive.
                handler.owner = new WeakReference<>(event);
                SparseArray<WeakReference<View>> viewMap = handler.tagsByKey;
                if (viewMap == null) {
                    viewMap = new SparseArray<WeakReference<View>>();
                    handler.tagsByKey = viewMap;
                }

                WeakReference<View> targetView = null;

                // For a key-up (action 1) the mapping is removed as it is read, so that key code
                // is routed once; other actions only look it up.
                if (event.getAction() == 1) {
                    int index = viewMap.indexOfKey(event.getKeyCode());
                    if (index >= 0) {
                        targetView = viewMap.valueAt(index);
                        viewMap.removeAt(index);
                    }
                }

                if (targetView == null) {
                    targetView = viewMap.get(event.getKeyCode());
                }

                // If a view is recorded but it is gone, detached or has no list under its tag, the
                // result is true. With a non-empty list, the first loop pass calls
                // KeyDispatchHelper.onUnhandled and returns false. With no recorded view, the
                // result is false.
                if (targetView != null) {
                    View foundView = (View) targetView.get();
                    if (foundView != null && foundView.isAttachedToWindow()) {
                        ArrayList items = (ArrayList) foundView.getTag(2131099744);
                        if (items != null) {
                            for (int i = items.size() - 1; i >= 0; --i) {
                                items.get(i).getClass();
                                KeyDispatchHelper.onUnhandled();
                                return false;
                            }
                        }
                    }

                    return true;
                }

                return false;
            }
        }
    }

}
