/*
 * The value a composer gives for a slot that holds nothing yet (the runtime's Composer.Empty):
 * composables compare rememberedValue() with EMPTY to know that they must compute and store it.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class EmptySlot {
    public static final Object EMPTY = Composer.Companion.getEmpty();

    private EmptySlot() {
    }
}
