/*
 * One pointer's change between two events: its current and previous uptime, position and down
 * state, with the rest of what the platform reported.
 */
package unnamed;

import java.util.List;

/**
 * Immutable record of one pointer across two events. Uptime, position and down each have a
 * previous counterpart from the earlier event; the remaining fields have none.
 */
public final class PointerChange {
    public final long id;
    public final long uptime;
    public final long position;
    public final boolean down;
    public final float pressure;
    /**
     * Subtracting it from uptime gives the time between the two events.
     */
    public final long previousUptime;
    public final long previousPosition;
    /**
     * Compared with down, it shows whether the pointer was pressed or released between the two
     * events.
     */
    public final boolean previousDown;
    public final int type;
    public final List<Object> historical;
    public final long scrollDelta;
    public final long originalPosition;
    public final float scaleFactor;
    public final long panOffset;

    public PointerChange(long id, long uptime, long position, boolean down, float pressure, long previousUptime,
            long previousPosition, boolean previousDown, int type, List<Object> historical, long scrollDelta,
            long originalPosition, float scaleFactor, long panOffset) {
        this.id = id;
        this.uptime = uptime;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.previousUptime = previousUptime;
        this.previousPosition = previousPosition;
        this.previousDown = previousDown;
        this.type = type;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalPosition = originalPosition;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
    }
}
