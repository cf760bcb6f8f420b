/*
 * A TimeSource whose value is fetched from the node manager's duration on every read, using the
 * stored reverse flag.
 */
package unnamed;

public final class DurationProvider implements TimeSource {

    public final NodeManager source;

    public final boolean reverse;

    public DurationProvider(NodeManager origin, boolean reverse) {
        this.source = origin;
        this.reverse = reverse;
    }

    @Override
    public final long getValue() {
        return this.source.getDuration(this.reverse);
    }
}
