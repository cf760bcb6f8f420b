/*
 * A MotionSource that can also return a single value on demand.
 */
package unnamed;

public interface TraversableNode extends MotionSource {
    Object provideValue();
}
