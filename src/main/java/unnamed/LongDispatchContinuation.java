/*
 * Holds state saved across a suspension of SuspendingLongHandler.dispatch. On resume it stores the
 * result, sets the sign bit of label to mark a resumption and calls dispatch again, passing
 * itself.
 */
package unnamed;

public final class LongDispatchContinuation extends SuspendFunctionFrame {
   public long savedFirst;
   public long savedSecond;
   public Object result;
   public int label;
   public final SuspendingLongHandler owner;

   public LongDispatchContinuation(SuspendingLongHandler owner, SuspendFunctionFrame completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object processResult(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.dispatch(0L, 0L, this);
   }
}
