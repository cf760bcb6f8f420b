/*
 * Which failures of a window's pull are worth retrying as two half windows: a batch over the
 * reply's 4 MB cap, and a run that ran out of its time budget.
 */
package unnamed;

import java.util.Set;

public final class WindowSplitPolicy {
    private static final Set<String> SPLITTABLE = Set.of("SOURCE_BATCH_TOO_LARGE", "BATCH_DEADLINE");

    private WindowSplitPolicy() {
    }

    public static Set<String> splittableCodes() {
        return SPLITTABLE;
    }
}
