/*
 * Told when a dispatcher starts an input.
 */
package unnamed;

public interface LoadCallback2 {
    void onLoad(int direction);
}
