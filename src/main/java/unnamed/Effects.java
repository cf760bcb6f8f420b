/*
 * Effect helpers of composables.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class Effects {
    private Effects() {
    }

    /** A coroutine scope bound to the composition's effect context. */
    public static CompositionScope createCompositionScope(Composer composer) {
        return new CompositionScope(composer.getApplyCoroutineContext());
    }
}
