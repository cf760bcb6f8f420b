/*
 * The COUI look's card defaults: colors gives the theme's card colours, where a set bit of
 * defaults (1 container, 2 content) takes the theme's colour instead of the argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class CouiCardDefaults {
    public static final PaddingValues contentPadding = new PaddingValues(16.0f, 12.0f, 16.0f, 12.0f);

    private CouiCardDefaults() {
    }

    public static CouiCardColors colors(long containerColor, long contentColor, Composer composer, int defaults) {
        ReduceMotionState scheme = (ReduceMotionState) ((ComposerImpl) composer).consume(DefaultTheme.colorScheme);
        return new CouiCardColors((defaults & 1) != 0 ? ((ColorFormat) scheme.containerColorState.getValue()).value : containerColor,
                (defaults & 2) != 0 ? scheme.textPrimary() : contentColor);
    }
}
