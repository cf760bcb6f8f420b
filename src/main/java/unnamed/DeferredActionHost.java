/*
 * The first object of a DeferredActionRunnable whose kind's work lives with classes that only
 * compile beside the hook files (WatchLinkReceiver's kinds 11, 14 and 16, WorkServiceCleaner's 13,
 * BackgroundReleaseQueue's 15): run hands it the kind
 * and the other two objects.
 */
package unnamed;

public interface DeferredActionHost {
    void runDeferred(byte kind, Object second, Object third);
}
