/*
 * Supplies an all-zero padding constant and a remembered CouiPressableCardColors built from the theme colors
 * of the current composition.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class ThemeDefaults {
    public static final PaddingValues ZeroPadding = new PaddingValues(0.0f, 0.0f, 0.0f, 0.0f);

    static {
        int stable = ColorFormat.stable;
    }

    /**
     * Bit 0 of indexVar means cardColorParam was not passed and bit 1 means the secondary color
     * was not; each missing color is read from the theme locals. For example, 3 takes both from
     * the theme and 0 uses both arguments. The pressed color always comes from the theme.
     */
    public static CouiPressableCardColors rememberColors(long cardColorParam, long secondaryContentColorParam, Composer composer, int indexVar) {
        if ((indexVar & 1) != 0) {
            ByteCodec lo1 = DefaultTheme.defaultLocals;
            cardColorParam = ((ColorFormat) ((ThemeColorsHolder) ((ComposerImpl) composer).consume(lo1)).containerColorState.getValue()).value;
        }
        if ((indexVar & 2) != 0) {
            ByteCodec lo12 = DefaultTheme.defaultLocals;
            secondaryContentColorParam = ((ThemeColorsHolder) ((ComposerImpl) composer).consume(lo12)).contentColor();
        }
        ByteCodec lo2 = DefaultTheme.defaultLocals;
        long pressedColor = ((ColorFormat) ((ThemeColorsHolder) ((ComposerImpl) composer).consume(lo2)).pressedColorState.getValue()).value;
        // Uses a non-short-circuit or, so changed() is called for all three values every time.
        boolean changedCheck = ((ComposerImpl) composer).changed(cardColorParam) | ((ComposerImpl) composer).changed(secondaryContentColorParam) | ((ComposerImpl) composer).changed(pressedColor);
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object value = composerImpl.rememberedValue();
        // New colors are built only when an input changed or nothing has been remembered yet;
        // otherwise the same instance is returned on every recomposition.
        if (changedCheck || value == ComposerConstants.EMPTY) {
            CouiPressableCardColors colors = new CouiPressableCardColors(cardColorParam, secondaryContentColorParam, pressedColor);
            composerImpl.updateRememberedValue(colors);
            value = colors;
        }
        return (CouiPressableCardColors) value;
    }
}
