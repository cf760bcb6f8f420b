/*
 * DEFAULT_INFO: the inspector info of a modifier that tells the inspector nothing (the toolkit's
 * NoInspectorInfo).
 */
package unnamed;

import kotlin.Unit;

public final class ImageModifierDefaults {
    public static final ModifierInfo DEFAULT_INFO = info -> Unit.INSTANCE;

    private ImageModifierDefaults() {
    }
}
