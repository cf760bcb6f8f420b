/*
 * Reads one flag from the HealthPurifier's settings each time it is asked, with the type code
 * fixed at construction choosing the flag. Because settings is read on every call, the answer
 * follows later changes.
 */
package unnamed;

import java.util.function.BooleanSupplier;

public final class StateFlagSupplier implements BooleanSupplier {
    public final byte type;
    public final HealthPurifier state;

    public StateFlagSupplier(HealthPurifier state, byte type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final boolean getAsBoolean() {
        // Several codes share a flag: 1 and 2 read disableMonitors, 3 to 5 read throttlePeriodic,
        // 6 to 8 and 12 read trimStartupSdks, 10 and 11 read disableTelemetry, and 0 and 13 read
        // releaseOnTaskRemoved. Code 9 and any unknown code return true when either
        // throttlePeriodic or releaseOnTaskRemoved is set.
        switch (this.type) {
            case 0:
                return this.state.settings.releaseOnTaskRemoved;
            case 1:
                return this.state.settings.disableMonitors;
            case 2:
                return this.state.settings.disableMonitors;
            case 3:
                return this.state.settings.throttlePeriodic;
            case 4:
                return this.state.settings.throttlePeriodic;
            case 5:
                return this.state.settings.throttlePeriodic;
            case 6:
                return this.state.settings.trimStartupSdks;
            case 7:
                return this.state.settings.trimStartupSdks;
            case 8:
                return this.state.settings.trimStartupSdks;
            case 9:
                return this.state.settings.throttlePeriodic || this.state.settings.releaseOnTaskRemoved;
            case 10:
                return this.state.settings.disableTelemetry;
            case 11:
                return this.state.settings.disableTelemetry;
            case 12:
                return this.state.settings.trimStartupSdks;
            case 13:
                return this.state.settings.releaseOnTaskRemoved;
            default:
                return this.state.settings.throttlePeriodic || this.state.settings.releaseOnTaskRemoved;
        }
    }
}
