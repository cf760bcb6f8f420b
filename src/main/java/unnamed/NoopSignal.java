/*
 * An empty Marker implementation whose instances hold no state.
 */
package unnamed;

public final class NoopSignal implements Marker {}
