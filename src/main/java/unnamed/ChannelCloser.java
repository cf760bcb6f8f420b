/*
 * On close, closes the channel it created at construction, passing Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ChannelCloser implements Releasable {
    public final EventChannel channel = ChannelFactory.createChannel(0, 7, null);

    @Override
    public final void close() {
        this.channel.close(Unit.INSTANCE);
    }
}
