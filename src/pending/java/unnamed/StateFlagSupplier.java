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
        // Several codes share a flag: 1 and 2 read checked, 3 to 5 read active, 6 to 8 and 12 read
        // selected, 10 and 11 read visible, and 0 and 13 read expanded. Code 9 and any unknown
        // code return true when either active or expanded is set.
        switch (this.type) {
            case 0:
                return this.state.settings.expanded;
            case 1:
                return this.state.settings.checked;
            case 2:
                return this.state.settings.checked;
            case 3:
                return this.state.settings.active;
            case 4:
                return this.state.settings.active;
            case 5:
                return this.state.settings.active;
            case 6:
                return this.state.settings.selected;
            case 7:
                return this.state.settings.selected;
            case 8:
                return this.state.settings.selected;
            case 9:
                return this.state.settings.active || this.state.settings.expanded;
            case 10:
                return this.state.settings.visible;
            case 11:
                return this.state.settings.visible;
            case 12:
                return this.state.settings.selected;
            case 13:
                return this.state.settings.expanded;
            default:
                return this.state.settings.active || this.state.settings.expanded;
        }
    }
}
