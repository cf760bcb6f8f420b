/*
 * Three-argument composable lambda that takes a color, a composer and change flags, and chooses
 * its drawing by kind. Kinds 0 and 1 draw the payload as a Drawable; any other kind draws a
 * MenuEntry's leading icon tinted with the color.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ColorLambda implements TripleFunction {
    public final byte kind;
    public final Object payload;

    public ColorLambda(Object container, byte kind) {
        this.kind = kind;
        this.payload = container;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        // The first argument is unboxed for every kind, so it must be a ColorFormat even when the
        // color is not used.
        long j = ((ColorFormat) obj).value;
        Composer composer = (Composer) obj2;
        int i = ((Number) obj3).intValue();

        byte b = this.kind;
        Object obj4 = this.payload;
        switch (b) {
            case 0: {
                // The mask 17 keeps bit 0 and the same bit of the second slot; the value 16 alone
                // means nothing changed and execution is not forced.
                boolean z = (i & 17) != 16;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(i & 1, z)) {
                    Arithmetic.INSTANCE.draw((Drawable) obj4, composerImpl, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean z2 = (i & 17) != 16;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(i & 1, z2)) {
                    Arithmetic.INSTANCE.draw((Drawable) obj4, composerImpl, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // The color is compared only when the caller left its slot empty.
                if ((i & 6) == 0) {
                    i |= ((ComposerImpl) composer).changed(j) ? 4 : 2;
                }
                boolean z3 = (i & 19) != 18;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(i & 1, z3)) {
                    // (i << 3) & 112 moves the color's slot from bits 1 to 3 to bits 4 to 6, the
                    // callee's second-parameter position.
                    TextRenderer.draw(((MenuEntry) obj4).leadingIcon, j, composerImpl, (i << 3) & 112);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
