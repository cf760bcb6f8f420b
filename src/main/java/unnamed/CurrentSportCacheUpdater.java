/*
 * What one widget notification pass (HealthSyncWriter.notifyWidgets) must refresh: the self/sport
 * entry, the provider paths in order, the home cache, and the sleep and workout broadcasts.
 */
package unnamed;

import java.util.List;

public final class CurrentSportCacheUpdater {
    public final boolean notifySelfSport;
    public final List paths;
    public final boolean updateHomeCache;
    public final boolean sleepChanged;
    public final boolean workoutChanged;

    public CurrentSportCacheUpdater(boolean notifySelfSport, List paths, boolean updateHomeCache, boolean sleepChanged,
                                    boolean workoutChanged) {
        this.notifySelfSport = notifySelfSport;
        this.paths = paths;
        this.updateHomeCache = updateHomeCache;
        this.sleepChanged = sleepChanged;
        this.workoutChanged = workoutChanged;
    }
}
