/*
 * Replays a one-value ComposableLambdaImpl call from its recompose scope, with the original changed
 * flags plus the force bit. kind tells the call sites apart (0: ComposableLambdaImpl).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TripleRestartLambda implements Function2 {
    public final byte kind;
    public final int changed;
    public final ComposableLambdaImpl lambda;
    public final Object value;

    public TripleRestartLambda(byte kind, int changed, ComposableLambdaImpl lambda, Object value) {
        this.kind = kind;
        this.changed = changed;
        this.lambda = lambda;
        this.value = value;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        lambda.invoke(value, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
