/*
 * Values the composer code compares against: EMPTY is what rememberedValue gives for a slot that
 * holds nothing yet (the runtime's Composer.Empty).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposerConstants {
    public static final Object EMPTY = Composer.Companion.getEmpty();

    private ComposerConstants() {
    }
}
