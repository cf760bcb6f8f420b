/*
 * Toolkit stand-in: an observer registered on a host; mode tells which of its roles it plays.
 */
package unnamed;

public final class HostObserver {
    public final ObserverHost host;
    public final byte mode;

    public HostObserver(ObserverHost host, byte mode) {
        this.host = host;
        this.mode = mode;
    }
}
