/*
 * Marks a collection or iterator as read-only in Kotlin's sense (Kotlin's KMappedMarker): the
 * persistent collections' views and iterators carry it.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PathSource extends KMappedMarker {
}
