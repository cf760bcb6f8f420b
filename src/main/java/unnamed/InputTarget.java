/*
 * Toolkit stand-in: the view that an input connection is opened on.
 */
package unnamed;

import android.view.View;

public class InputTarget {
    public View view;
}
