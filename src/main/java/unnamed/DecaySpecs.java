/*
 * The decay of flings in the pages: the platform's scroll friction (4.2 per second).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class DecaySpecs {
    private DecaySpecs() {
    }

    /** The decay spec, remembered across recompositions. */
    public static DecaySpec rememberDecay(Composer composer) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        Object value = composer2.rememberedValue();
        if (value == ComposerConstants.EMPTY) {
            value = new DecaySpec(4.2f);
            composer2.updateRememberedValue(value);
        }
        return (DecaySpec) value;
    }
}
