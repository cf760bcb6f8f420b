/*
 * Replays a three-value ComposableLambdaImpl call from its recompose scope, with the original
 * changed flags plus the force bit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class QuintRestartLambda implements Function2 {
    public final ComposableLambdaImpl lambda;
    public final CloseableChannel first;
    public final ResourceProvider second;
    public final ValueProvider third;
    public final int changed;

    public QuintRestartLambda(ComposableLambdaImpl lambda, CloseableChannel first, ResourceProvider second, ValueProvider third, int changed) {
        this.lambda = lambda;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        lambda.invoke(first, second, third, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
