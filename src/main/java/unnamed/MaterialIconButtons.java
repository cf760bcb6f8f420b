/*
 * The Material look's three-state check: shows whether it is on and calls its action when clicked.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class MaterialIconButtons {
    private MaterialIconButtons() {
    }

    public static void iconButton(ContentHost state, ValueProvider onClick, Object modifier, Object colors, boolean enabled,
            Composer composer, int changed) {
        CouiIconButtons.iconButton(state, onClick, modifier, colors, enabled, null, composer, changed);
    }
}
