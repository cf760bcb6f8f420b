/*
 * Two-argument suspend block whose kind picks a predicate over the received value: kind 0 answers
 * whether it is LifecycleEvent.ShutDown, and any other kind answers whether it differs from
 * AppState.START. Each invoke goes through create, which builds a fresh instance holding the
 * value, and that copy's invokeSuspend computes the result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LifecycleStateLambda extends SuspendBlock implements Function2 {
  public Object state;
  public final byte kind;

  public LifecycleStateLambda(int arity, Resumable continuation, byte kind) {
    super(arity, continuation);
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        {
          // p2 is the continuation and p1 the value. Both branches behave the same because create
          // itself switches on kind.
          return ((LifecycleStateLambda) create((Resumable) p2, p1)).invokeSuspend(Unit.INSTANCE);
        }
      default:
        {
          return ((LifecycleStateLambda) create((Resumable) p2, p1)).invokeSuspend(Unit.INSTANCE);
        }
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    byte kind = this.kind;
    boolean z = false;
    switch (kind) {
      case 0:
        AppStates.T(result);
        // The result is a boxed Boolean; a state of ShutDown yields true.
        return state == LifecycleEvent.ShutDown ? true : z;
      default:
        AppStates.T(result);
        return state != AppState.START ? true : z;
    }
  }

  @Override
  public final Resumable create(Resumable continuation, Object value) {
    switch (kind) {
      case 0:
        {
          LifecycleStateLambda copy = new LifecycleStateLambda(2, continuation, (byte) 0);
          copy.state = value;
          return copy;
        }
      default:
        {
          LifecycleStateLambda copy = new LifecycleStateLambda(2, continuation, (byte) 1);
          copy.state = value;
          return copy;
        }
    }
  }
}
