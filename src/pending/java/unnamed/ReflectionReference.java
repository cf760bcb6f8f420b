/*
 * Base for a serializable callable reference that stores receiver, owner class, name, signature
 * and an adapted flag. resolve returns the reference itself, and reflect returns a PackageOwner
 * for adapted references or a KClass from ReflectionSupport otherwise.
 */
package unnamed;

import java.io.Serializable;

public abstract class ReflectionReference implements CallableRef, Serializable {
   /**
    * Transient, so it is not serialized and is null after deserialization.
    */
   public transient CallableRef cachedReference;
   public final Object receiver;
   public final Class ownerClass;
   public final String name;
   public final String signature;
   public final boolean isAdapted;

   public ReflectionReference(Object receiver, Class ownerClass, String name, String signature, boolean isAdapted) {
      this.receiver = receiver;
      this.ownerClass = ownerClass;
      this.name = name;
      this.signature = signature;
      this.isAdapted = isAdapted;
   }


   public CallableRef resolve() {
      ReflectionSupport.factory.getClass();
      return this;
   }


   public final DeclarationOwner reflect() {
      boolean isAdapted = this.isAdapted;
      Class ownerClass = this.ownerClass;
      // Adapted references are wrapped as a PackageOwner of the owner class; all others get a
      // KClass.
      if (isAdapted) {
         ReflectionSupport.factory.getClass();
         return new PackageOwner(ownerClass);
      }
      return ReflectionSupport.createKClass(ownerClass);
   }
}
