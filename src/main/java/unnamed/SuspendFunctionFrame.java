/*
 * The frame of a suspend function written in Java: Kotlin's ContinuationImpl (which takes the
 * caller's context and intercepts through its dispatcher), so resuming it runs its step again in
 * the right context. A frame overrides invokeSuspend, or its other names process, step or processResult: each
 * stores the result, marks the frame resumed and calls the suspend function again with it.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendFunctionFrame extends ContinuationImpl {

    public SuspendFunctionFrame(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return process(result);
    }

    public Object process(Object result) {
        return step(result);
    }

    public Object step(Object result) {
        return processResult(result);
    }

    public Object processResult(Object result) {
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
    }
}
