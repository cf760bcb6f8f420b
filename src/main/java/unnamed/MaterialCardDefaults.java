/*
 * The Material look's card defaults: colors gives the theme's card colours, where a set bit of
 * defaults (1 container, 2 content) takes the theme's colour instead of the argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class MaterialCardDefaults {
    public static final PaddingValues contentPadding = new PaddingValues(16.0f, 12.0f, 16.0f, 12.0f);

    private MaterialCardDefaults() {
    }

    public static CardColors colors(long containerColor, long contentColor, Composer composer, int defaults) {
        MaterialColorScheme scheme = (MaterialColorScheme) ((ComposerImpl) composer).consume(AppColors.colorScheme);
        return new CardColors((defaults & 1) != 0 ? ColorFormat.copyWithAlpha(0.08f, scheme.getPrimary()) : containerColor,
                (defaults & 2) != 0 ? scheme.onSurface() : contentColor);
    }
}
