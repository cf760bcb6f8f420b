/*
 * Small functions over two callbacks, told apart by kind. Kind 4 makes a nested mutable snapshot
 * (FlowNode) with the two callbacks as its read and write observers, from the set of ids it must
 * not see.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SurfaceCallbacks implements Function1 {
    public final Function1 first;
    public final Function1 second;
    public final byte kind;

    public SurfaceCallbacks(Function1 first, Function1 second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object invalid) {
        return new FlowNode(FlowDefaults.nextId(), (FlowDispatcher) invalid, first, second);
    }
}
