/*
 * A semantics node as the accessibility bridge keeps it, with its bounds on screen.
 */
package unnamed;

import android.graphics.Rect;

public final class SemanticsEntry {
    public final SemanticsItem node;
    public final Rect bounds;

    public SemanticsEntry(SemanticsItem node, Rect bounds) {
        this.node = node;
        this.bounds = bounds;
    }
}
