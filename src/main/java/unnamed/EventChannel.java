/*
 * A coroutine channel of events (kotlinx Channel) that CloseableChannel owns. close ends it; a
 * Throwable cause fails the receivers, any other cause closes it normally.
 */
package unnamed;

import kotlinx.coroutines.channels.Channel;

public final class EventChannel {
    public final Channel channel;

    public EventChannel(Channel channel) {
        this.channel = channel;
    }

    public boolean close(Object cause) {
        return channel.close(cause instanceof Throwable ? (Throwable) cause : null);
    }
}
