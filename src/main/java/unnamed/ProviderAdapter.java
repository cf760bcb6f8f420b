/*
 * Holds the HealthDispatcher it was made for, as the first slot of its default role.
 */
package unnamed;

public final class ProviderAdapter {
    public final Object dispatcher;

    public ProviderAdapter(Object dispatcher) {
        this.dispatcher = dispatcher;
    }
}
