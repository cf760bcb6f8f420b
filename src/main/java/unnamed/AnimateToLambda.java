/*
 * Suspend block that animates a float to its target with a spring (MultiStepSuspendLambda kind 1,
 * two per state): kinds 0 and 1 (the state is on) animate to 1, kinds 2 and 3 (off) back to 0. In
 * the toolkit stand-in the animatable jumps to its target.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AnimateToLambda extends SuspendLambda implements Function2 {
    public final AnimatableFloat animatable;
    public final AnimSpec spec;
    public final byte kind;

    public AnimateToLambda(AnimatableFloat animatable, AnimSpec spec, Continuation completion, byte kind) {
        super(2, completion);
        this.animatable = animatable;
        this.spec = spec;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AnimateToLambda) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new AnimateToLambda(animatable, spec, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        WatchLinkUtils.throwIfFailure(result);
        animatable.animate(kind < 2 ? 1.0F : 0.0F, spec);
        return Unit.INSTANCE;
    }
}
