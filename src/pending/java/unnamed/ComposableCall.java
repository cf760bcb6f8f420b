/*
 * Holds every argument of one CardRows.CardRow call so the composition runtime can run it again
 * during recomposition through Function2.invoke.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** 重组时以保存的参数再次调用卡片行可组合函数。 */
public final class ComposableCall implements Function2 {
    public final TripleFunction content;
    public final PaddingSpec padding;
    public final ListPosition position;
    public final ValueProvider onClick;
    public final boolean enabled;
    public final ComposeShape shape;
    public final ComposeModifier modifier;
    public final ComposableContent trailing;
    /**
     * These are the change flags from the original call. invoke passes changed with bit 0 set, and
     * both words go through WatchLinkUtils2.reorderBits instead of being reused unchanged.
     */
    public final int changed;
    public final int changedMask;

    public ComposableCall(TripleFunction content, PaddingSpec padding, ListPosition position, ValueProvider onClick, boolean enabled, ComposeShape shape, ComposeModifier modifier, ComposableContent trailing, int changed, int changedMask) {
        this.content = content;
        this.padding = padding;
        this.position = position;
        this.onClick = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.modifier = modifier;
        this.trailing = trailing;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only null-checked through getClass, which throws if it is
        // missing; its value is never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        CardRows.CardRow(this.content, this.padding, this.position, this.onClick, this.enabled, this.shape, this.modifier, this.trailing, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedMask));
        return Unit.INSTANCE;
    }
}
