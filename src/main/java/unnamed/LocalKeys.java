/*
 * Toolkit stand-in: the composition local that holds a LocalProvider (none by default).
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

public final class LocalKeys {
    public static final CompositionLocal key = CompositionLocalKt.staticCompositionLocalOf(() -> null);

    private LocalKeys() {
    }
}
