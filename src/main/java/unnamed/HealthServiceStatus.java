/*
 * The health host's app state as the diagnostics report shows it: installed (available), enabled,
 * and force-stopped (its receivers and services don't run until it is opened again).
 */
package unnamed;

public final class HealthServiceStatus {
    public final boolean available;
    public final boolean enabled;
    public final boolean stopped;

    public HealthServiceStatus(boolean available, boolean enabled, boolean stopped) {
        this.available = available;
        this.enabled = enabled;
        this.stopped = stopped;
    }
}
