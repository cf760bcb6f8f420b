/*
 * Told when a dispatcher starts an input.
 */
package unnamed;

public interface InputStartCallback {
    void onLoad(int direction);
}
