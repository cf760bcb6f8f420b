/*
 * Tests a TimeWindow against the preference stored under key by delegating to
 * HealthSyncManager.isWindowChecked, together with the since value fixed at construction.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.function.Predicate;

public final class PreferenceKeyPredicate implements Predicate {
    public final byte type;

    public final long since;

    public final SharedPreferences preferences;

    public final String key;

    public PreferenceKeyPredicate(SharedPreferences preferences, String key, long since, byte type) {
        this.type = type;
        this.preferences = preferences;
        this.key = key;
        this.since = since;
    }

    @Override
    public final boolean test(Object param) {
        // Every type code makes the same call, so the code does not change the result. An argument
        // that is not a TimeWindow fails with ClassCastException.
        switch (this.type) {
            case 0:
                return HealthSyncManager.isWindowChecked(this.preferences, this.key, (TimeWindow) param, this.since);
            case 1:
                return HealthSyncManager.isWindowChecked(this.preferences, this.key, (TimeWindow) param, this.since);
            default:
                return HealthSyncManager.isWindowChecked(this.preferences, this.key, (TimeWindow) param, this.since);
        }
    }
}
