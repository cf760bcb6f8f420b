/*
 * Suspend lambda with two bodies chosen by kind, each of which starts a pair of coroutines on the
 * ButtonAnimationState scope passed in. invoke builds a fresh instance through create, which
 * stores that scope, and runs it at once with Unit. Kind 0 carries a PointerEventData and a
 * NotificationSource; kind 1 carries two AnimatableFloat values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualSuspendLambda extends SuspendLambda implements Function2 {
    /**
     * Set only on instances made by create, and read by invokeSuspend, so the body must run on the
     * created copy and not on the template.
     */
    public Object scope;
    public final byte kind;
    public final Object first;
    public final Object second;

    public DualSuspendLambda(Object first, Object second, Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        byte k = this.kind;
        ButtonAnimationState scopeValue = (ButtonAnimationState) scope;
        Continuation continuation = (Continuation) completion;

        switch (k) {
            case 0:
                return ((DualSuspendLambda) this.create(continuation, scopeValue)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DualSuspendLambda) this.create(continuation, scopeValue)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The copy keeps the same kind, first and second, so one template can be invoked again and
        // again with different scopes.
        switch (kind) {
            case 0: {
                DualSuspendLambda lambda = new DualSuspendLambda((PointerEventData) this.first, (NotificationSource) this.second, completion, (byte) 0);
                lambda.scope = value;
                return lambda;
            }
            default: {
                DualSuspendLambda lambda = new DualSuspendLambda((AnimatableFloat) this.first, (AnimatableFloat) this.second, completion, (byte) 1);
                lambda.scope = value;
                return lambda;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte k = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (k) {
            case 0: {
                // The resumed result passes through WatchLinkUtils.throwIfFailure before any child
                // is launched.
                WatchLinkUtils.throwIfFailure(result);
                ButtonAnimationState scope = (ButtonAnimationState) this.scope;
                PointerEventData pointerData = (PointerEventData) first;
                NotificationSource source = (NotificationSource) second;
                // Both children get the same pointer data and source and differ only in kind, 1
                // and 2; neither is awaited here, and the lambda returns whatever the second
                // launch returns.
                ObjectsUtil.launchIn(scope, null, new CoroutineBlock(pointerData, source, null, (byte) 1), 1);
                return ObjectsUtil.launchIn(scope, null, new CoroutineBlock(pointerData, source, null, (byte) 2), 1);
            }
            default: {
                ButtonAnimationState scope = (ButtonAnimationState) this.scope;
                WatchLinkUtils.throwIfFailure(result);
                // Each animatable gets its own animation child, kinds 5 and 6, launched the same
                // way on the shared scope.
                ObjectsUtil.launchIn(scope, null, new AnimationSuspendLambda((AnimatableFloat) first, null, (byte) 5), 3);
                return ObjectsUtil.launchIn(scope, null, new AnimationSuspendLambda((AnimatableFloat) second, null, (byte) 6), 3);
            }
        }
    }
}
