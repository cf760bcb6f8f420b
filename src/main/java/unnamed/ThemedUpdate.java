/*
 * Restart block of ComponentWrappers.themedContent: keeps the style, the appearance and the
 * content and replays the call when its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Each replay calls themedContent on the composer it is handed, with the saved style, appearance
 * mode and content. The same arguments therefore drive every recomposition of that scope, and the
 * changed value passed to invoke is not read.
 */
public final class ThemedUpdate implements Function2 {
    public final InterfaceStyle style;
    public final AppearanceMode appearanceMode;
    public final ComposableLambdaImpl content;
    public final int changed;
    public final byte kind;

    public ThemedUpdate(InterfaceStyle style, AppearanceMode appearanceMode, ComposableLambdaImpl content, int changed, byte kind) {
        this.style = style;
        this.appearanceMode = appearanceMode;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Bit 0 of the saved flags is set (this.changed | 1) before updateChangedFlags, so
        // themedContent is forced to run its body rather than skip. For example, saved flags 0b110
        // become 0b111.
        ComponentWrappers.themedContent(style, appearanceMode, content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
