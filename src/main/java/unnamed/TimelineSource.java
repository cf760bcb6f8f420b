package unnamed;

/**
 * Computes a size and an async result from two longs. Unless overridden, defaultOffset yields 0
 * and defaultSample yields a zero PixelVelocity.
 */
public interface TimelineSource {
   long computeSize(final int source, final long first, final long second);

   default long defaultOffset(final int source, final long value) {
      return 0L;
   }

   Object createResult(final long first, final long second, final SuspendFunctionFrame continuation);

   default Object defaultSample(final long value, final CoroutineCallback callback) {
      return new PixelVelocity(0L);
   }
}
