/*
 * Builds a placement offset by adding the given integer offset, the rounded current value from
 * timeSource and the animator's alignment of size. When the time source reports an unspecified
 * value, the last value seen is used instead.
 */
package unnamed;

public final class SmoothedOffsetProvider implements DeltaProvider {
   public final Scope animator;
   public final TimeSource timeSource;
   /**
    * Starts at 0, so an unspecified first reading adds nothing.
    */
   public long lastValue;

   public SmoothedOffsetProvider(Scope animator, TimeSource timeSource) {
      this.animator = animator;
      this.timeSource = timeSource;
      this.lastValue = 0L;
   }

   @Override
   public final long consumeDelta(IntOffsetValue offset, long constraints, LayoutDirection direction, long size) {
      long current = this.timeSource.getValue();
      // a packed value whose halves are both NaN is unspecified: reuse the last one
      if ((0x7fffffff7fffffffL & current) == 9205357640488583168L) {
         current = this.lastValue;
      }

      this.lastValue = current;
      long aligned = this.animator.align(size, 0L, direction);
      // offset.x goes in the high 32 bits and offset.y in the low 32 bits; the mask stops a
      // negative y from spilling sign bits into x.
      return OffsetMath.plus(OffsetMath.plus((long) offset.x << 32 | offset.y & 0xffffffffL, WatchLinkUtils.roundPackedFloats(current)), aligned);
   }
}
