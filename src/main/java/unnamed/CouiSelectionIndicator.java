/*
 * The COUI look's selection indicator: shows whether it is selected.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class CouiSelectionIndicator {
    private CouiSelectionIndicator() {
    }

    public static void indicator(boolean selected, Object onClick, Object modifier, boolean enabled, Composer composer, int changed) {
        LeafElements.emitCheckbox(composer, null, selected, enabled, null);
    }
}
