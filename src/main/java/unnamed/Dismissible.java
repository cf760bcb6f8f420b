/*
 * A MotionSource that can also be closed.
 */
package unnamed;

public interface Dismissible extends MotionSource {
    void close();
}
