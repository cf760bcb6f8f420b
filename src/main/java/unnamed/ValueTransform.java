/*
 * Adds to MotionSource a single-argument transform from one object to another.
 */
package unnamed;

public interface ValueTransform extends MotionSource {
    Object transform(Object obj);
}
