/*
 * Small functions over one callback, told apart by kind. Kind 0 makes a read-only snapshot
 * (NestedSnapshot) nested in parent, with the callback as its read observer, from the set of ids
 * it must not see.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ApplyBlock implements Function1 {
    public final Function1 observer;
    public final byte kind;
    /** The snapshot the new one is nested in (the global snapshot when null). */
    public final Snapshot parent;

    public ApplyBlock(Function1 observer, byte kind) {
        this(observer, kind, null);
    }

    public ApplyBlock(Function1 observer, byte kind, Snapshot parent) {
        this.observer = observer;
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public Object invoke(Object invalid) {
        return new NestedSnapshot(FlowDefaults.nextId(), (FlowDispatcher) invalid, observer, parent != null ? parent : FlowDefaults.global);
    }
}
