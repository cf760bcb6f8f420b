/*
 * Modifier and composition helpers of ColorTints' text field: provideLocal composes content with
 * one composition local provided (the runtime's CompositionLocalProvider), alpha, layout and
 * clickable add their modifier elements (kept as BlockElement/LayoutElement; the stand-in host
 * draws, measures and clicks through its leaf elements, not through these).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

public final class AlignmentHolder {
    private AlignmentHolder() {
    }

    public static void provideLocal(ValueBinding value, ComposableLambdaImpl content, Composer composer, int changed) {
        ComposeUtils.provideLocals(new ValueBinding[]{value}, content, composer, changed);
    }

    public static ComposeModifier alpha(float alpha) {
        return ModifierCompanion.INSTANCE.then(new LayoutElement("alpha", alpha));
    }

    public static ComposeModifier layout(ComposeModifier modifier, Function1 measure) {
        return modifier.then(new BlockElement("layout", measure));
    }

    /**
     * A click target: interaction source, indication, whether it is enabled, its role and the
     * action; defaults bit 4 leaves enabled true (the compiled default-argument mask).
     */
    public static ComposeModifier clickable(ComposeModifier modifier, Object interaction, Object indication, boolean enabled, RoleValue role, ValueProvider onClick, int defaults) {
        return modifier.then(new BlockElement("clickable", interaction, indication, (defaults & 4) != 0 || enabled, role, onClick));
    }
}
