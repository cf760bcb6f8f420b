/*
 * Callback that takes no arguments and returns nothing, invoked through run.
 */
package unnamed;

public interface VoidAction {
    void run();
}
