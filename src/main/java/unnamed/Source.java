/*
 * A value source exposing a snapshot, an active flag, a timed fetch with continuation, and a
 * measure over time and count.
 */
package unnamed;

public interface Source {
    MotionSource getSnapshot();
    boolean isActive();
    Object fetch(long timeoutMillis, ValueDeltaCoroutine valueWrapper, SuspendFunctionFrame continuation);
    long measure(long totalTime, int count, LambdaWrapper handler);
}
