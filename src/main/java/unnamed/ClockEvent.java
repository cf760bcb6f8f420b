/*
 * Holds one clock event with start and end times, a code, a label that must be non-null and a
 * level; invalid input ends construction with NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class ClockEvent {
    public final int code;
    public final String label;
    public final long endTime;
    public final long startTime;
    public final int level;

    public ClockEvent(long startTime, int opcode, String label, int mode, long endTime) {
        this.startTime = startTime;
        this.code = opcode;
        this.label = Objects.requireNonNull(label);
        // a mode of 0 is rejected
        if (mode == 0) {
            throw null;
        }
        this.level = mode;
        this.endTime = endTime;
    }

}
