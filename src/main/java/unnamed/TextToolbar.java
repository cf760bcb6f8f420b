/*
 * The text toolbar of a composed view: the floating action mode it shows for a text selection
 * (actionMode), null while none is shown. Hiding it finishes the action mode (DispatchTask2 kind 4).
 */
package unnamed;

import android.view.ActionMode;

public final class TextToolbar {
    public ActionMode actionMode;
}
