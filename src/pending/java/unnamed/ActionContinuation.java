/*
 * Suspend lambda that packs five one-shot actions into one class, chosen by the mode byte. invoke
 * makes a fresh instance with the same receiver and mode, then runs invokeSuspend at once with
 * Unit. None of the branches suspends, so each one returns Unit directly.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionContinuation extends SuspendLambda implements Function1 {
    public final byte mode;
    /**
     * Must be a NodeManager for modes 0 to 3 and an AnimatableFloat for any other mode; a mismatch
     * throws ClassCastException.
     */
    public final Object receiver;

    public ActionContinuation(Object receiver, Continuation completion, byte mode) {
        super(1, completion);
        this.mode = mode;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object completion) {
        switch (mode) {
            case 0: {
                // A new instance is built for each call rather than reusing this one, so the given
                // completion is attached to it.
                return new ActionContinuation(((NodeManager) receiver), ((Continuation) completion), ((byte) 0)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return new ActionContinuation(((NodeManager) receiver), ((Continuation) completion), ((byte) 1)).invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                return new ActionContinuation(((NodeManager) receiver), ((Continuation) completion), ((byte) 2)).invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                return new ActionContinuation(((NodeManager) receiver), ((Continuation) completion), ((byte) 3)).invokeSuspend(Unit.INSTANCE);
            }
            // Catches mode 4 and any other value not listed above.
            default: {
                return new ActionContinuation(((AnimatableFloat) receiver), ((Continuation) completion), ((byte) 4)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (mode) {
            case 0: {
                // Each branch first rethrows a failed result, so its action runs only on success.
                WatchLinkUtils.throwIfFailure(result);
                ((NodeManager) receiver).pending = false;
                return Unit.INSTANCE;
            }
            case 1: {
                WatchLinkUtils.throwIfFailure(result);
                ((NodeManager) receiver).flush();
                return Unit.INSTANCE;
            }
            case 2: {
                WatchLinkUtils.throwIfFailure(result);
                NodeManager manager = (NodeManager) receiver;
                // Passes the manager's own pending flag back to its apply method.
                manager.apply(manager.pending);
                return Unit.INSTANCE;
            }
            case 3: {
                WatchLinkUtils.throwIfFailure(result);
                ((NodeManager) receiver).release();
                return Unit.INSTANCE;
            }
            // Any mode above 3 ends here and stops the animatable.
            default: {
                WatchLinkUtils.throwIfFailure(result);
                ((AnimatableFloat) receiver).stop();
                return Unit.INSTANCE;
            }
        }
    }
}
