/*
 * One pointer of an input event as the platform reports it. Positions are packed as two floats, x
 * in the high 32 bits; uptime is in milliseconds.
 */
package unnamed;

import java.util.List;

public final class PointerData {
    public final long id;
    public final long uptime;
    public final long positionOnScreen;
    public final long position;
    public final boolean down;
    public final float pressure;
    public final int type;
    public final List<Object> historical;
    public final long scrollDelta;
    public final long originalPosition;
    public final float scaleFactor;
    public final long panOffset;

    public PointerData(long id, long uptime, long positionOnScreen, long position, boolean down, float pressure, int type,
            List<Object> historical, long scrollDelta, long originalPosition, float scaleFactor, long panOffset) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.type = type;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalPosition = originalPosition;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
    }
}
