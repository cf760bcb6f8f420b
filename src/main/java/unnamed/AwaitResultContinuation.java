/*
 * Resumption frame for ContinuationOwner.awaitResult: it stores the resumed value, sets the sign
 * bit of label and calls awaitResult again with this frame.
 */
package unnamed;

public final class AwaitResultContinuation extends ContinuationFrame {
  public Object result;
  public int label;
  public final ContinuationOwner owner;

  public AwaitResultContinuation(ContinuationOwner owner, ContinuationFrame completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object step(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.owner.awaitResult(this);
  }
}
