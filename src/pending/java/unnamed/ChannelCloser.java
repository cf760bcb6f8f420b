/*
 * On close, hands Unit to t on the channel it created at construction.
 */
package unnamed;

import kotlin.Unit;

public final class ChannelCloser implements wd2 {
    public final sg channel = qq.b(0, 7, null);

    @Override
    public final void close() {
        this.channel.t(Unit.INSTANCE);
    }
}
