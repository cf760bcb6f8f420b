/*
 * Animated values of the toolkit that the files call through this class. The stand-in's
 * animations jump to their targets.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class AnimationHelper {
    private AnimationHelper() {
    }

    /** A state that follows target (the toolkit's animateFloatAsState); spec is not played. */
    public static State animateFloat(float target, Object spec, Composer composer, int changed, int defaults) {
        ParcelableMutableState state = (ParcelableMutableState) SyncIndicatorLambda.remember((ComposerImpl) composer, target);
        if (((Float) state.getValue()) != target) {
            state.setValue(target);
        }
        return state;
    }
}
