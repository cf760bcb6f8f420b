/*
 * The filters of the phone maker's health app that hide watch data on its pages: the HRV day
 * statistics are shown only where stress_state is set, the wrist temperature statistics only where
 * the confidence is set. SyncHooker widens each match to also keep WatchLink's own rows.
 */
package unnamed;

import java.util.regex.Pattern;

public final class SqlPatterns {
    public static final Pattern physicalStatPattern = Pattern.compile("(?i)\\bstress_state\\s*>\\s*0\\b");
    public static final Pattern wristStatPattern = Pattern.compile("(?i)\\bconfidence\\s*>\\s*0\\b");

    private SqlPatterns() {
    }
}
