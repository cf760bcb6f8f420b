/*
 * Owns an EventChannel created in the constructor and closes it, passing Unit.INSTANCE, when
 * released. Each instance gets its own channel.
 */
package unnamed;

import kotlin.Unit;

public final class CloseableChannel implements Releasable {
    public final ResourceProvider owner;
    public final EventChannel channel;

    public CloseableChannel(
            final ResourceProvider owner) {
        super();
        this.owner = owner;
        this.channel = ChannelFactory.createChannel(0, 7, null);
    }

    @Override
    public void close() {
        this.channel.close(Unit.INSTANCE);
    }
}
