/*
 * Captures the arguments for one composable call. invoke casts the first argument to Composer and
 * null-checks the second through getClass. It then calls ColorTints.PasswordVisibilityToggle with
 * the captured values and the flags from reorderBits(24577), and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeferredComposable implements Function2 {
    public final boolean enabled;
    public final boolean selected;
    public final long color;
    public final ValueProvider style;
    public final ComposeModifier textStyle;

    public DeferredComposable(boolean enabled, boolean selected, long color, ValueProvider style, ComposeModifier textStyle, int i) {
        this.enabled = enabled;
        this.selected = selected;
        this.color = color;
        this.style = style;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        Composer composer = (Composer) obj;
        ((Integer) obj1).getClass();
        int flags = HookBuilder.reorderBits(24577);
        ColorTints.PasswordVisibilityToggle(enabled, selected, color, style, textStyle, composer, flags);
        return Unit.INSTANCE;
    }
}
