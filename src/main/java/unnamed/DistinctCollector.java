/*
 * Collector that drops a value equivalent to the previous one (by the policy) and hands the
 * others on to the downstream collector.
 */
package unnamed;

import kotlin.Unit;

public final class DistinctCollector implements ValueCollector {
    public final CollectState state;
    public final ValueCollector downstream;
    public final EquivalencePolicy policy;
    public final byte kind;

    public DistinctCollector(CollectState state, ValueCollector downstream, EquivalencePolicy policy, byte kind) {
        this.state = state;
        this.downstream = downstream;
        this.policy = policy;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, CoroutineCallback callback) {
        if (state.hasValue && policy.equivalent(state.last, value)) {
            return Unit.INSTANCE;
        }
        state.hasValue = true;
        state.last = value;
        return downstream.emit(value, callback);
    }
}
