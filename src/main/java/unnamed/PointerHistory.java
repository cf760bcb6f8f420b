/*
 * What is kept of a pressed pointer for the next event: its uptime, screen position and whether
 * it was down.
 */
package unnamed;

public final class PointerHistory {
    public final long uptime;
    public final long positionOnScreen;
    public final boolean down;

    public PointerHistory(long uptime, long positionOnScreen, boolean down) {
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.down = down;
    }
}
