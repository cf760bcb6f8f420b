/*
 * Coroutine-scoped runnable that, when run, detaches the delegate and cancels itself with a
 * TaskCancellationException naming the timeout; describe appends the timeout, e.g. 500 gives
 * "(timeMillis=500)".
 */
package unnamed;

public final class TimeoutTask extends ScopedCoroutineBase implements Runnable {
   public final long timeMillis;

   public TimeoutTask(long timeMillis, ResumableContinuation3 continuation) {
      super(continuation, continuation.context);
      this.timeMillis = timeMillis;
   }

   @Override
   public final String describe() {
      return super.describe() + "(timeMillis=" + this.timeMillis + ')';
   }

   @Override
   public final void run() {
      CoroutineUtils.detach(this.delegate);
      String message = "Timed out waiting for " + this.timeMillis + " ms";
      TaskCancellationException ex = new TaskCancellationException(message, this);
      this.cancelWith(ex);
   }
}
