/*
 * The COUI look's page scaffold: its top bar, then its content, which gets the padding the bar
 * leaves (none in the stand-in host, which lists the elements one after another).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class CouiScaffold {
    static final PaddingValues NO_PADDING = new PaddingValues(0.0f, 0.0f, 0.0f, 0.0f);

    private CouiScaffold() {
    }

    public static void scaffold(ComposeModifier modifier, ComposableLambdaImpl topBar, Object bottomBar, Object snackbarHost,
            int fabPosition, Object floatingActionButton, int insetsSides, Object windowInsets, Object containerShape,
            long containerColor, Object contentColor, ComposableLambdaImpl content, Composer composer, int changed) {
        if (topBar != null) {
            topBar.invoke(composer, 0);
        }
        content.invoke(NO_PADDING, composer, 0);
    }
}
