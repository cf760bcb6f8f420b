/*
 * Observable state that callers read and write (the runtime's MutableState under the project's
 * name); ParcelableMutableState is one.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public interface ValueSetter extends MutableState {
}
