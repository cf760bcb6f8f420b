/*
 * A value provided for a composition local (the runtime's ProvidedValue): the local, the raw value
 * (explicitNull tells a provided null from none), and for a dynamic binding the mutation policy of
 * the state that holds it, or a compute function that works it out from the other locals.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class ValueBinding {
    public final StateProducer local;
    public final Object rawValue;
    public final boolean explicitNull;
    public final MutationPolicy policy;
    public final Function1 compute;
    /** Dynamic: readers follow later values through a state; static: the value is fixed. */
    public final boolean dynamic;

    public ValueBinding(StateProducer local, Object rawValue, boolean explicitNull, MutationPolicy policy, Function1 compute, boolean dynamic) {
        this.local = local;
        this.rawValue = rawValue;
        this.explicitNull = explicitNull;
        this.policy = policy;
        this.compute = compute;
        this.dynamic = dynamic;
    }

    /** The provided value (null when a null was provided). */
    public Object value() {
        return rawValue;
    }
}
