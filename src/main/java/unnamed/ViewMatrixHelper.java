/*
 * Fills matrix with the view's global transform, shifted by the root view's window position minus
 * its screen position, then copies the result into fArr; iArr serves as scratch space for the two
 * location reads.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ViewMatrixHelper {

    public static final ViewMatrixHelper INSTANCE = new ViewMatrixHelper();

    public final void mapPointsToScreen(View view, float[] fArr, Matrix matrix, int[] iArr) {
        View view2 = view;
        matrix.reset();
        view.transformMatrixToGlobal(matrix);
        // Walk up to the root view
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            view2 = (View) parent;
            parent = view2.getParent();
        }
        view2.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        view2.getLocationInWindow(iArr);
        // For example, a root at (0,0) in the window and (0,80) on screen shifts by (0,-80).
        matrix.postTranslate(iArr[0] - i, iArr[1] - i2);
        MatrixUtil.copyInto(matrix, fArr);
    }
}
