/*
 * The owner of a suspend function written in Java: DataSourceFrame is its frame, and resuming the frame
 * calls resume again with the frame, which picks up at the frame's label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DataSource {
    Object resume(Object argument, Continuation continuation);
}
