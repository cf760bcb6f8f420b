/*
 * Lazily creates one LazyValueBinding per holder and keeps it in a state object. The first call
 * builds a PointProvider from the store's current value and registers it on the store's
 * transitions; later calls reuse that binding. Every call refreshes the binding's functions and
 * reconciles it against the target value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CachedStateHolder {
    public final TransitionState2 store;
    public final FunctionPair spec;
    public final ParcelableMutableState stateHolder;

    public CachedStateHolder(TransitionState2 store, FunctionPair spec, String label) {
        this.store = store;
        this.spec = spec;
        this.stateHolder = AppUtils.createState(null);
    }

    public final LazyValueBinding getOrCreateState(Function1 keyFunction, Object targetValue, VectorValue vector, Function1 valueFunction) {
        LazyValueBinding binding = (LazyValueBinding) this.stateHolder.getValue();
        TransitionState2 store = this.store;
        if (binding == null) {
            Object initialValue = valueFunction.invoke(store.getCurrent());
            Object currentValue = valueFunction.invoke(store.getCurrent());
            // The spec's enterBlock turns the current value into a vector, and reset() clears it
            // before it becomes the animation's starting vector.
            VectorValue zeroVector = (VectorValue) this.spec.enterBlock.invoke(currentValue);
            zeroVector.reset();
            PointProvider animationState = new PointProvider(store, initialValue, zeroVector, this.spec);
            binding = new LazyValueBinding(this, animationState, keyFunction, valueFunction);
            this.stateHolder.setValue(binding);
            // Registered only when the binding is first created, so repeated calls never add
            // duplicate animations to the store.
            store.transitions.add(animationState);
        }
        // Both functions are reassigned on every call before reconcile, so reconcile always works
        // with the latest lambdas.
        binding.valueFunction = valueFunction;
        binding.keyFunction = keyFunction;
        binding.reconcile(store.getSegment(), targetValue, vector);
        return binding;
    }
}
