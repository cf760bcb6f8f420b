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
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = StateFactory.createState(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
        }
        return (State) remembered;
    }
}
