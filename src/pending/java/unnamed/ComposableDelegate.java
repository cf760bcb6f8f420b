/*
 * Re-invokes one of two brush-painter composables with stored arguments. Kind 0 calls the light
 * renderer and any other kind calls the dark renderer.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDelegate implements Function2 {
    public final byte kind;
    public final ReversibleBrushPainter painter;
    public final String text;
    public final ComposeModifier modifier;
    public final long value;
    /**
     * This is the changed mask captured at creation and reused on every re-invocation.
     */
    public final int changed;

    public ComposableDelegate(ReversibleBrushPainter reversibleBrushPainter, String str, ComposeModifier composeModifier, long j, int i, byte b) {
        this.kind = b;
        this.painter = reversibleBrushPainter;
        this.text = str;
        this.modifier = composeModifier;
        this.value = j;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        // The incoming integer is ignored. Both branches pass the captured mask with bit 0 set
        // through reorderBits, so the renderer treats the call as forced.
        int i = this.changed;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                LightBrushPainter.render(this.painter, this.text, this.modifier, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                DarkBrushPainter.render(this.painter, this.text, this.modifier, this.value, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
