/*
 * Factory that ignores the requested type and extras and always returns a new CreatedHolder.
 */
package unnamed;

public final class ObjectFactory2 implements InstanceFactory {
   @Override
   public final ClosingHolder create(ClassReference type, CreationArgs extras) {
      return new CreatedHolder();
   }
}
