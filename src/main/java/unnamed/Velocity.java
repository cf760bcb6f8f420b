/*
 * A velocity that a drag or fling handler updates as it goes, in pixels per second.
 */
package unnamed;

public final class Velocity {
    public float value;
}
