/*
 * Walks a view tree and looks only at views registered in the weak map. For a ViewGroup, children
 * are searched from last to first, and a non-null result is returned at once. Afterwards it reads
 * the ghost_view_holder tag list and calls KeyDispatchHelper.dispatch when that list is non-empty.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewTagFinder {
    public static final ArrayList pendingQueue = new ArrayList();
    public WeakHashMap registeredViews;
    public SparseArray tagsByKey;
    public WeakReference owner;

    public final View findTaggedView(View view) {
        WeakHashMap weakHashMap = this.registeredViews;
        // A null map or an unregistered view ends this branch, so the children of an unregistered
        // parent are never visited.
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;
                int n = group.getChildCount() - 1;
                while (n >= 0) {
                    View found = this.findTaggedView(group.getChildAt(n));
                    if (found != null) {
                        return found;
                    }
                    --n;
                }
            }
            // Views without the tag return null from getTag, and that skips the dispatch.
            ArrayList tags = (ArrayList)view.getTag(R.id.ghost_view_holder);
            if (tags != null) {
                int last = tags.size() - 1;
                if (last >= 0) {
                    KeyDispatchHelper.dispatch();
                }
            }
        }
        return null;
    }
}
