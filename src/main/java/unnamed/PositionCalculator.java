/*
 * Maps a matrix from the text field's root view to screen coordinates: localToScreen adds the
 * view's position on screen to the matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class PositionCalculator {
    public final View view;

    public PositionCalculator(View view) {
        this.view = view;
    }

    public final void localToScreen(Matrix matrix) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        matrix.postTranslate(location[0], location[1]);
    }
}
