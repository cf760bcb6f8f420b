/*
 * Two-argument Compose lambda that draws content with a theme through MapUtils, using the main
 * draw routine for kind 0 and the alternate one for every other kind.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewContentLambda implements Function2 {
    public final byte kind;
    public final ComposeModifier content;
    public final ComposableBody theme;

    public PreviewContentLambda(ComposeModifier content, ComposableBody theme, int extra, byte kind) {
        this.kind = kind;
        this.content = content;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer)composerObject;
        ((Integer)changedObject).getClass();
        switch (this.kind) {
            case 0:
                // Both branches pass RecomposeScopeImplKt.updateChangedFlags(49) rather than the incoming changed
                // value, which is only unboxed, so a null changed argument throws before drawing.
                MapUtils.drawContent(this.content, this.theme, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            default:
                MapUtils.drawAlternateContent(this.content, this.theme, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
        }
    }
}
