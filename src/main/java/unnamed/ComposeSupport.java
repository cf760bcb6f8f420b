/*
 * Interaction states of the toolkit that the files call through this class.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class ComposeSupport {
    private ComposeSupport() {
    }

    /**
     * Whether the interaction source's component has focus (the toolkit's collectIsFocusedAsState).
     * The stand-in's views keep no focus interactions, so the remembered state stays false.
     */
    public static State collectFocusState(BoxConstraints interaction, Composer composer, int changed) {
        return (State) SyncIndicatorLambda.remember((ComposerImpl) composer, Boolean.FALSE);
    }
}
