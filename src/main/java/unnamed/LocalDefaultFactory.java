/*
 * The default value of a composition local that nothing provides, by kind: 28 the interface style
 * (InterfaceStyle.DEFAULT), 29 whether the theme is dark (false), 30 the COUI colour scheme and 31
 * the Material one (both light), 32 and 33 the COUI and Material typography, 34 the configuration
 * of the device, 35 the content colour (black), 36 a popup's test tag (BooleanStates.codec).
 */
package unnamed;

import android.content.res.Resources;

public final class LocalDefaultFactory implements ValueProvider {
    public final byte kind;

    public LocalDefaultFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object value() {
        switch (kind) {
            case 28:
                return InterfaceStyle.DEFAULT;
            case 29:
                return Boolean.FALSE;
            case 30:
                return ReduceMotionState.LIGHT;
            case 31:
                return MaterialColorScheme.LIGHT;
            case 32:
                return new FieldDefinitionSet();
            case 33:
                return new ProviderSet();
            case 34:
                return Resources.getSystem().getConfiguration();
            case 35:
                return new ColorFormat(ColorFormat.BLACK);
            case 36:
                return "DEFAULT_TEST_TAG";
            default:
                throw new IllegalStateException("No default for composition local kind " + kind);
        }
    }
}
