/*
 * Toolkit stand-in: a scope of running work that can be cancelled.
 */
package unnamed;

public interface CancelableScope {
    void cancel();
}
