/*
 * A MotionSource that can also return a single value on demand.
 */
package unnamed;

public interface ValueProvider3 extends MotionSource {
    Object provideValue();
}
