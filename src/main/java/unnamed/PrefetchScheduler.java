/*
 * Runs prefetch requests when the main thread has time for them.
 */
package unnamed;

public interface PrefetchScheduler {
    void schedule(PrefetchRequest request);
}
