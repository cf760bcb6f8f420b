/*
 * Marker that only rejects a null ExtensionMarker and keeps nothing.
 */
package unnamed;

import java.util.Objects;

public final class NullCheckedDelegate implements Marker {
    public NullCheckedDelegate(ExtensionMarker marker) {
        Objects.requireNonNull(marker);
    }
}
