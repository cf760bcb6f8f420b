/*
 * The distance under which an animated value of a type counts as arrived, by type name: the size
 * change of a show/hide transition stops within 1 x 1 px (a PackedSize).
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class VisibilityThresholds {
    public static final Map thresholds = Collections.singletonMap("IntSize", new PackedSize(0x100000001L));

    private VisibilityThresholds() {
    }
}
