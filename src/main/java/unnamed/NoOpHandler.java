/*
 * A stateless ValueCollector whose emit ignores its value and callback and returns Unit at once.
 * The single INSTANCE can be shared.
 */
package unnamed;

import kotlin.Unit;

public final class NoOpHandler implements ValueCollector {
   public static final NoOpHandler INSTANCE = new NoOpHandler();

   @Override
   public final Object emit(final Object value, final CoroutineCallback callback) {
      return Unit.INSTANCE;
   }
}
