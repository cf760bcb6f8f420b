/*
 * A Serializable wrapper that marks a failure by holding its Throwable; equality and hash both
 * follow the cause.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

/** 把异常封装成失败结果。 */
public final class FailureResult implements Serializable {
  public final Throwable cause;

  public FailureResult(Throwable throwable) {
    // getClass acts as a null check, so a null throwable fails at construction.
    Objects.requireNonNull(throwable);
    this.cause = throwable;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof FailureResult) {
      Throwable otherCause = ((FailureResult) other).cause;
      return !ObjectsUtil.areEqual(this.cause, otherCause) ? false : true;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return this.cause.hashCode();
  }

  @Override
  public final String toString() {
    return "Failure(" + this.cause + ')';
  }
}
