/*
 * Base of the project's suspend lambdas written in Java: a continuation of the Kotlin runtime (the
 * state machine that resumes invokeSuspend) that knows its arity, with create taking the
 * completion first, as the subclasses declare it. It is the Kotlin runtime's SuspendLambda less
 * its function marker, so that subclasses can implement Function1/Function2 themselves.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /** The number of parameters of the lambda's invoke. */
    public final int arity;

    protected SuspendLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    /** A fresh instance of this lambda that resumes completion, bound to value. */
    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return create(completion, value);
    }
}
