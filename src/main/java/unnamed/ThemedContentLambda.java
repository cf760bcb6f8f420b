/*
 * The content of themedContent: provides the colour schemes of both looks, dark or light, and
 * composes the content under them.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedContentLambda implements Function2, FunctionMarker {
    public final boolean darkTheme;
    public final ComposableLambdaImpl content;

    public ThemedContentLambda(boolean darkTheme, ComposableLambdaImpl content) {
        this.darkTheme = darkTheme;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startProviders(new ValueBinding[]{
                DefaultTheme.colorScheme.provides(darkTheme ? ReduceMotionState.DARK : ReduceMotionState.LIGHT),
                AppColors.colorScheme.provides(darkTheme ? MaterialColorScheme.DARK : MaterialColorScheme.LIGHT)});
        content.invoke((Composer) composer2, 0);
        composer2.endProviders();
        return Unit.INSTANCE;
    }
}
