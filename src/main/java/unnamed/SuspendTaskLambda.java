/*
 * One of the two tasks that GaugeBitmapRenderer's launcher form (state 0) starts (kind 4), over
 * the values it names. Nothing creates that launcher form, and no file tells what the task does:
 * it is not written yet.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SuspendTaskLambda extends SuspendLambda implements Function2 {
    public final ImageSource imageSource;
    public final SaveAction saveAction;
    public final byte kind;

    public SuspendTaskLambda(ImageSource imageSource, SaveAction saveAction, Continuation continuation, byte kind) {
        super(2, continuation);
        this.imageSource = imageSource;
        this.saveAction = saveAction;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SuspendTaskLambda) create((Continuation) completion, scope)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object scope) {
        return new SuspendTaskLambda(imageSource, saveAction, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        throw new IllegalStateException("SuspendTaskLambda kind " + kind + " is not written yet");
    }
}
