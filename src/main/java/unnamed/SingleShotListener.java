/*
 * Forwards a ServiceKey to callback at most once, and only when it is the very instance held in
 * current and the listener is not cancelled. The checks and setting completed run under the
 * instance lock, so two concurrent deliveries cannot both reach the callback.
 */
package unnamed;

public final class SingleShotListener {
    public boolean cancelled;
    public boolean completed;
    public EventConsumer2 callback;
    public ServiceKey current;

    public final synchronized void deliver(ServiceKey serviceKey) {
        if (this.cancelled || this.completed || serviceKey == null || this.current != serviceKey) {
            return;
        }
        this.completed = true;
        EventConsumer2 consumer2 = this.callback;
        if (consumer2 != null) {
            consumer2.accept(serviceKey);
        }
    }
}
