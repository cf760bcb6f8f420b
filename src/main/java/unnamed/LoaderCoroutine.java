/*
 * The coroutine that ImageProcessingCoroutine kind 0 launches in place of the job it took from an
 * ImageRequestHolder (kind 4): it cancels that job and waits for it to end. What the holder loads
 * after it is in no file, and nothing starts kind 0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class LoaderCoroutine extends SuspendLambda implements Function2 {
    public final Job previousJob;
    public final ImageRequestHolder holder;
    public final byte kind;
    private int label;

    public LoaderCoroutine(Job previousJob, ImageRequestHolder holder, Continuation continuation, byte kind) {
        super(2, continuation);
        this.previousJob = previousJob;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LoaderCoroutine) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object scope) {
        return new LoaderCoroutine(previousJob, holder, continuation, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        WatchLinkUtils.throwIfFailure(result);
        if (label == 0 && previousJob != null) {
            label = 1;
            Object joined = JobKt.cancelAndJoin(previousJob, this);
            if (joined == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return joined;
            }
        }
        return Unit.INSTANCE;
    }
}
