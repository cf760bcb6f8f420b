/*
 * A Predicate whose test is chosen by a kind code. Kind 0 checks workout timer validity, kinds 1
 * and 3 exclude strings with a given prefix, and kind 2 checks a time range.
 */
package unnamed;

import java.util.function.Predicate;

public final class ObjectFilter implements Predicate {
   public final byte kind;

   public ObjectFilter(byte kind) {
      this.kind = kind;
   }

   @Override
   public final boolean test(Object o) {
      byte kind = this.kind;
      boolean result = true;
      switch (kind) {
         case 0:
            return ((WorkoutTimer) o).isValid();
         case 1:
            return !((String) o).startsWith("ums:");
         case 2:
            RangeKey range = (RangeKey) o;
            long start = range.start;
            // Kind 2 accepts a range only if start is positive, end is after start, and the span
            // is at most one day (86400000 ms). The tag must also lie between 1 and the span in
            // minutes, rounded up. For example, a 90001 ms span gives (90001+59999)/60000 = 2, so
            // tags 1 to 2 pass.
            if (start > 0L) {
               long end = range.end;
               if (end > start) {
                  long span = end - start;
                  if (span <= 86400000L) {
                     int tag = range.tag;
                     if (tag > 0 && tag <= (span + 59999L) / 60000L) {
                        return result;
                     }
                  }
               }
            }
            return false;
         default:
            return !((String) o).startsWith("unobserved:");
      }
   }
}
