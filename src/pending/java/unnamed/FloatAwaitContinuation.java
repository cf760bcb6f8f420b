package unnamed;

public final class FloatAwaitContinuation extends ContinuationFrame {
  public Object result;
  public int label;
  public final LineOffsetCache owner;

  public FloatAwaitContinuation(LineOffsetCache owner, ContinuationFrame completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object step(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.owner.accumulate(0.0f, this);
  }
}
