/*
 * Replays a two-value ComposableLambdaImpl call from its recompose scope, with the original changed
 * flags plus the force bit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class QuadRestartLambda implements Function2 {
    public final ComposableLambdaImpl lambda;
    public final Object first;
    public final Object second;
    public final int changed;

    public QuadRestartLambda(ComposableLambdaImpl lambda, Object first, Object second, int changed) {
        this.lambda = lambda;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        lambda.invoke(first, second, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
