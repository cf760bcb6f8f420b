/*
 * Shows and hides the soft keyboard for one view through the view's InputMethodManager (the
 * toolkit's keyboard controller). delegate is the helper that does the work; this plain one does
 * it itself, so delegate is this.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputViewHelper {
    public final View view;
    public final InputViewHelper delegate;

    public InputViewHelper(View view) {
        this.view = view;
        this.delegate = this;
    }

    public final void show() {
        manager().showSoftInput(view, 0);
    }

    public final void hide() {
        manager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private InputMethodManager manager() {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
