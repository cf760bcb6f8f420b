/*
 * Factory that ignores the requested type and extras and always returns a new CreatedHolder.
 */
package unnamed;

import kotlin.reflect.KClass;

public final class LinkedMapHolderFactory implements InstanceFactory {
   @Override
   public final ViewModelInstance create(KClass type, CreationArgs extras) {
      return new LinkedMapHolder();
   }
}
