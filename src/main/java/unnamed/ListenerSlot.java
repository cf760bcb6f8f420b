/*
 * Pairs a SessionListener with an AtomicReference, starting at null, that holds a pending value
 * for that listener.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerSlot {
    public final SessionListener listener;
    public final AtomicReference pending;

    public ListenerSlot(SessionListener listener) {
        this.listener = listener;
        this.pending = new AtomicReference<>(null);
    }
}
