/*
 * The Material look's page scaffold: its top bar, then its content, which gets the padding the
 * bar leaves (none in the stand-in host, which lists the elements one after another).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class MaterialScaffold {
    private MaterialScaffold() {
    }

    public static void scaffold(ComposeModifier modifier, ComposableLambdaImpl topBar, Object bottomBar, Object snackbarHost,
            int fabPosition, Object floatingActionButton, int insetsSides, Object windowInsets, Object containerShape,
            long containerColor, Object contentColor, ComposableLambdaImpl content, Composer composer, int changed) {
        CouiScaffold.scaffold(modifier, topBar, bottomBar, snackbarHost, fabPosition, floatingActionButton, insetsSides, windowInsets,
                containerShape, containerColor, contentColor, content, composer, changed);
    }
}
