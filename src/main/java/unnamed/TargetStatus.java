/*
 * One host's module status as the settings pages show it: state is UP_TO_DATE (the host runs this
 * app's module version), STALE (an older one: a hot reload would update it), ABSENT (not running)
 * or UNSUPPORTED (the service can't tell); code is the module version the host runs (0 when none).
 */
package unnamed;

import java.util.Objects;

public final class TargetStatus {
    public final String state;
    public final long code;

    public TargetStatus(String state, long code) {
        this.state = state;
        this.code = code;
    }

    /** The status of packageName among the running hosts (package -> module version). */
    public static TargetStatus of(boolean supported, java.util.Map<String, Long> runningHosts, String packageName, long moduleVersion) {
        if (!supported) {
            return new TargetStatus("UNSUPPORTED", 0L);
        }
        Long running = runningHosts.get(packageName);
        if (running == null) {
            return new TargetStatus("ABSENT", 0L);
        }
        return new TargetStatus(running == moduleVersion ? "UP_TO_DATE" : "STALE", running);
    }

    /** A host that isn't running yet starts on demand (a clock sleeps until woken), so its status will change. */
    public final boolean isTransient() {
        return "ABSENT".equals(state);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TargetStatus && ((TargetStatus) other).state.equals(state) && ((TargetStatus) other).code == code;
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, code);
    }

    @Override
    public String toString() {
        return "TargetStatus(state=" + state + ", code=" + code + ")";
    }
}
