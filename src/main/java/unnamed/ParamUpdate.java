/*
 * Restart block of ComponentWrappers.label (kind 0) and ComponentWrappers.selector (kind 1):
 * keeps the call's arguments and replays the call when its scope recomposes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamUpdate implements Function2 {
    public final byte kind;
    public final String text;
    /** The hint (label and selector alike). */
    public final String secondText;
    public final ComposeModifier modifier;
    public final ValueProvider onClick;
    public final Function1 onSelect;
    public final boolean enabled;
    public final ComposableLambdaImpl content;
    public final InputStyle style;
    public final int changed;
    public final int changed1;

    public ParamUpdate(String text, String hint, ComposeModifier modifier, ValueProvider onClick, boolean enabled, ComposableLambdaImpl content,
            int changed, int changed1) {
        this.kind = 0;
        this.text = text;
        this.secondText = hint;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onSelect = null;
        this.enabled = enabled;
        this.content = content;
        this.style = null;
        this.changed = changed;
        this.changed1 = changed1;
    }

    public ParamUpdate(String label, Function1 onSelect, ComposeModifier modifier, String value, boolean enabled, InputStyle style,
            int changed, int changed1) {
        this.kind = 1;
        this.text = label;
        this.secondText = value;
        this.modifier = modifier;
        this.onClick = null;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.content = null;
        this.style = style;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        if (kind == 0) {
            ComponentWrappers.label(text, secondText, modifier, onClick, enabled, content, (Composer) composer, flags, flags1);
        } else {
            ComponentWrappers.selector(text, onSelect, modifier, secondText, enabled, style, (Composer) composer, flags, flags1);
        }
        return Unit.INSTANCE;
    }
}
