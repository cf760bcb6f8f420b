/*
 * A handle on a cancellable task channel. It offers cancellation with a cause, iteration, a result
 * getter and a suspending await that takes a continuation. DEFAULT is a shared ChannelDefaults
 * instance.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface TaskHandle extends ChannelBase {
    ChannelDefaults DEFAULT = ChannelDefaults.INSTANCE;

    void cancel(CancellationException cancellationException);

    rg iterator();

    Object getResult();

    Object await(lw continuation);
}
