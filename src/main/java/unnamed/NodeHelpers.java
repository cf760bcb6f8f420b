/*
 * Helpers of the accessibility bridge: platform class names of roles, pointer id checks and the
 * embedded Android view of a virtual id.
 */
package unnamed;

import android.view.View;

public final class NodeHelpers {
    private NodeHelpers() {
    }

    /** Platform class name reported for a role (see RoleValue). */
    public static String roleName(byte role) {
        switch (role) {
            case 0:
                return "android.widget.Button";
            case 1:
                return "android.widget.CheckBox";
            case 3:
                return "android.widget.RadioButton";
            case 5:
                return "android.widget.ImageView";
            case 6:
                return "android.widget.Spinner";
            case 7:
                return "android.widget.NumberPicker";
            default:
                return null;
        }
    }

    public static boolean sameId(long a, long b) {
        return a == b;
    }

    public static View viewForId(AndroidViewsHandler handler, int id) {
        return handler.viewForId(id);
    }
}
