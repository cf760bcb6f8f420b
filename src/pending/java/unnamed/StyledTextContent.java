/*
 * Renders a field label as a composable slot. apply takes a content lambda, a composer and change
 * flags. It forwards the captured text, style, colors, alpha and tint, along with the current
 * enabled value and the lambda, to DimensionDefaults.ComposeFieldLabel, or skips the group when
 * nothing needs to rerun.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledTextContent implements ComposableFunction {
    public final String text;
    public final ColorKey textStyle;
    public final ColorSchemeHolder colorScheme;
    public final float alpha;
    public final long tintColor;
    public final StateHolder enabledState;

    public StyledTextContent(String text, ColorKey textStyle, ColorSchemeHolder colorScheme, float alpha, long tintColor, StateHolder enabledState) {
        this.text = text;
        this.textStyle = textStyle;
        this.colorScheme = colorScheme;
        this.alpha = alpha;
        this.tintColor = tintColor;
        this.enabledState = enabledState;
    }

    @Override
    public final Object apply(Object content, Object composer, Object changed) {
        Function2 function2 = (Function2) content;
        Composer composer2 = (Composer) composer;
        int flags = (Integer) changed;
        // When bits 1 and 2 are both clear, the lambda is compared against the composer: changed
        // sets 4 and unchanged sets 2, so flags 0 becomes 4 or 2.
        if ((flags & 6) == 0) {
            flags |= ((ComposerImpl) composer2).changed(function2) ? 4 : 2;
        }
        // Skipping is possible only when bits 0, 1 and 4 read 0, 1 and 1. Flags 0x12 can skip if
        // shouldExecute agrees, while flags 0x14 runs.
        boolean shouldRun = (flags & 0x13) != 18;
        ComposerImpl composerImpl = (ComposerImpl) composer2;
        if (composerImpl.shouldExecute(flags & 1, shouldRun)) {
            // enabledState is read only on a run that is not skipped, so each such run takes its
            // current value.
            boolean enabled = (Boolean) this.enabledState.getValue();
            // The shift moves bits 1 to 3 of flags up to bits 25 to 27, and the mask drops
            // everything else; flags 4 becomes 0x04000000.
            DimensionDefaults.ComposeFieldLabel(this.text, this.textStyle, this.colorScheme, this.alpha, this.tintColor, enabled, function2, composerImpl, (flags << 24) & 234881024);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
