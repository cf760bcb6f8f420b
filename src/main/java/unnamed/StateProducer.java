/*
 * Builds ValueBinding descriptions and turns them into ResultResolver holders, reusing an earlier
 * holder when it still matches. stateOf makes a dynamic binding around a value and
 * createWithFactory a binding around a compute function. resolve then returns a StateHolder backed
 * by mutable state, a ComputedValueHolder or a StaticHolder, depending on what the binding carries.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class StateProducer {
   public final DefaultResolver state;

   public ResultResolver getState() {
      return this.state;
   }

   public final ValueBinding createWithFactory(Function1 factory) {
      return new ValueBinding(this, null, false, null, factory, false);
   }

   // Reuses the previous holder when it still fits the binding, otherwise creates a new one.
   public final ResultResolver resolve(ValueBinding provider, ResultResolver holder) {
      ResultResolver reused = null;
      // A StateHolder is reused only for a dynamic binding, and then its existing state receives
      // the new value in place instead of being replaced.
      if (holder instanceof StateHolder) {
         if (provider.dynamic) {
            Object value = provider.value();
            StateHolder stateHolder = (StateHolder)holder;
            stateHolder.state.setValue(value);
            reused = (ResultResolver)stateHolder;
         }
      } else if (!(holder instanceof StaticHolder)) {
         // A ComputedValueHolder survives only when the binding carries the very same factory instance,
         // compared by reference, not by behaviour.
         if (holder instanceof ComputedValueHolder) {
            Function1 factory = provider.compute;
            ComputedValueHolder factoryHolder = (ComputedValueHolder)holder;
            if (factory == factoryHolder.compute) {
               reused = factoryHolder;
            }
         }
      } else if ((provider.explicitNull || provider.rawValue != null) && !provider.dynamic) {
         Object value = provider.value();
         StaticHolder valueHolder = (StaticHolder)holder;
         if (ObjectsUtil.areEqual(value, valueHolder.value)) {
            reused = (ResultResolver)valueHolder;
         }
      }

      if (reused == null) {
         // With nothing reusable, a dynamic binding gets fresh mutable state from rawValue, using
         // the default policy when the binding names none; otherwise a compute function takes
         // precedence over a plain value.
         if (provider.dynamic) {
            Object value = provider.rawValue;
            MutationPolicy policy = provider.policy;
            if (policy == null) {
               policy = (MutationPolicy)EmptyMarker.defaultPolicy;
            }

            ParcelableMutableState mutableState = new ParcelableMutableState(value, policy);
            return (ResultResolver)(new StateHolder(mutableState));
         } else {
            Function1 compute = provider.compute;
            return (ResultResolver)(compute != null ? (ResultResolver)(new ComputedValueHolder(compute)) : (ResultResolver)(new StaticHolder(provider.value())));
         }
      } else {
         return reused;
      }
   }

   public ValueBinding stateOf(Object value) {
      // explicitNull is set exactly when the value is null, so stateOf(null) still counts as a
      // binding with a value.
      return new ValueBinding(this, value, value == null, null, null, true);
   }

   public StateProducer(ValueProvider provider) {
      this.state = new DefaultResolver(provider);
   }
}
