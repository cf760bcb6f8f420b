/*
 * The Material look's icon button and selection indicator, and rememberSaveable (the saveable
 * remember of ComposeUpdater). The icon button calls its action when clicked; the indicator shows
 * whether it is selected.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposeKit {
    private ComposeKit() {
    }

    public static void iconButton(ValueProvider onClick, Object modifier, boolean selected, long tint, float size, float iconSize,
            float padding, Composer composer, int changed) {
        LeafElements.emitImage(composer, null, null, LeafCalls.click(onClick));
    }

    public static void selectionIndicator(boolean selected, Object onClick, Object modifier, boolean enabled, Composer composer, int changed) {
        LeafElements.emitCheckbox(composer, null, selected, enabled, null);
    }

    /** rememberSaveable with the caller's saver (ComposeUpdater.rememberSaveableCopy). */
    public static Object rememberSaveable(Object[] inputs, StateSaver saver, ValueProvider init, Composer composer, int changed) {
        return ComposeUpdater.rememberSaveableCopy(inputs, saver, init, composer, changed);
    }
}
