/*
 * Makes a modifier ready for a layout node in the composition (the toolkit's
 * Composer.materialize): composed elements would be expanded here, and the stand-in toolkit makes
 * none, so the modifier is handed on as it is.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public class ModifierMaterializer {
    protected ModifierMaterializer() {
    }

    public static ComposeModifier materialize(ComposeModifier modifier, Composer composer) {
        return modifier;
    }
}
