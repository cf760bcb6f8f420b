/*
 * Wraps a Function1 as a ResultResolver that applies it to the given ComposeLayoutRef. Two holders
 * are equal when their functions are equal, and hashCode delegates to the function to match.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ComputedValueHolder implements ResultResolver {
    public final Function1 compute;

    public ComputedValueHolder(Function1 function1) {
        this.compute = function1;
    }

    @Override
    public final Object resolve(PersistentHashMapImpl composeLayoutRef) {
        // Every resolve call runs the function again; nothing is cached.
        return this.compute.invoke(composeLayoutRef);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComputedValueHolder)) {
            return false;
        }
        return ObjectsUtil.areEqual(this.compute, ((ComputedValueHolder) obj).compute);
    }

    @Override
    public final int hashCode() {
        return this.compute.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + this.compute + ")";
    }
}
