/*
 * A listener's hold on the Observable it subscribed to: value is that source, and once closed the
 * listener subscribes to nothing more.
 */
package unnamed;

public class ListenerHolder {
    public volatile boolean closed;
    public volatile Observable value;
}
