/*
 * An object kept in a composition that is told when it is remembered, forgotten or abandoned: the
 * runtime's RememberObserver, so ComposerImpl tells it.
 */
package unnamed;

import androidx.compose.runtime.RememberObserver;

public interface ViewLifecycle extends RememberObserver {
}
