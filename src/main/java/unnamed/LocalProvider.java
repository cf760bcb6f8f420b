/*
 * Toolkit stand-in: provides a composition local's value.
 */
package unnamed;

import androidx.compose.runtime.ProvidedValue;

public interface LocalProvider {
    ProvidedValue provide();
}
