/*
 * Static zero constants: index 0 and the value packFourInts returns for four zeros.
 */
package unnamed;

public abstract class ZeroConstants {
   public static final int ZERO_INDEX;
   public static final long ZERO_PACKED;

   static {
      ZERO_INDEX = 0;
      ZERO_PACKED = ConstraintUtils.create(0, 0, 0, 0);
   }
}
