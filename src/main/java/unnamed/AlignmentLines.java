/*
 * Alignment lines of a layout: NONE when it reports none.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class AlignmentLines {
    public static final Map NONE = Collections.emptyMap();

    private AlignmentLines() {
    }
}
