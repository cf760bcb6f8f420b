/*
 * The COUI look's three-state check: shows whether it is on and calls its action when clicked.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class CouiIconButtons {
    private CouiIconButtons() {
    }

    public static void iconButton(ContentHost state, ValueProvider onClick, Object modifier, Object colors, boolean enabled, Object interaction,
            Composer composer, int changed) {
        LeafElements.emitCheckbox(composer, null, state == ContentHost.On, enabled, onClick == null ? null : checked -> {
            onClick.value();
            return Unit.INSTANCE;
        });
    }
}
