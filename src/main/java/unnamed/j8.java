/*
 * The text toolbar of a composed view: the floating action mode it shows for a text selection
 * (h), null while none is shown. Hiding it finishes the action mode (DispatchTask2 kind 4).
 */
package unnamed;

import android.view.ActionMode;

public final class j8 {
    public ActionMode h;
}
