/*
 * Function that ignores its argument and returns a new two-element long array of the start and end
 * fixed at construction.
 */
package unnamed;

import java.util.function.Function;

public final class LongRangeFunction implements Function {
  public final long rangeStart;
  public final long rangeEnd;

  public LongRangeFunction(long id, long maxSize) {
    this.rangeStart = id;
    this.rangeEnd = maxSize;
  }

  @Override
  public final Object apply(Object cacheKey) {
    return new long[] {rangeStart, rangeEnd};
  }
}
