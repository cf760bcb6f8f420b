/*
 * Replays a five-value (BindableCallback) ComposableLambdaImpl call from its recompose scope, with
 * the original changed flags plus the force bit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the five call values and the changed flags captured when the group ended. Each invoke
 * receives the composer as its first argument, ignores the second and calls lambda.invoke with the
 * held values in their original order and changed | 1, returning Unit. Its fields are final, so
 * every replay passes the same values again.
 */
public final class BindRestartLambda implements Function2 {
    public final ComposableLambdaImpl lambda;
    public final String text;
    public final Boolean flag;
    public final BindingValue value;
    public final Object first;
    public final Object second;
    public final int changed;

    public BindRestartLambda(ComposableLambdaImpl lambda, String text, Boolean flag, BindingValue value, Object first, Object second, int changed) {
        this.lambda = lambda;
        this.text = text;
        this.flag = flag;
        this.value = value;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        lambda.invoke(text, flag, value, first, second, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
