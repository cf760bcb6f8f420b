/*
 * Runs when a view's configuration changes.
 */
package unnamed;

public interface ConfigRunner {
    void run();
}
