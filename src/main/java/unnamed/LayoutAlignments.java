/*
 * Alignment lines a layout reports: EMPTY when it reports none.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class LayoutAlignments {
    public static final Map EMPTY = Collections.emptyMap();

    private LayoutAlignments() {
    }
}
