/*
 * Computes where a child of a given size sits inside a space, with both values packed as width in
 * the high 32 bits and height in the low 32 bits. A bias of -1 places the child at the start, 0
 * centers it and 1 places it at the end. The horizontal bias is mirrored when the layout direction
 * is not Ltr.
 */
package unnamed;

public final class BiasAlignment implements Scope {
   /** The nine standard alignments (the toolkit's Alignment companion). */
   public static final BiasAlignment TopStart = new BiasAlignment(-1.0F, -1.0F);
   public static final BiasAlignment TopCenter = new BiasAlignment(0.0F, -1.0F);
   public static final BiasAlignment TopEnd = new BiasAlignment(1.0F, -1.0F);
   public static final BiasAlignment CenterStart = new BiasAlignment(-1.0F, 0.0F);
   public static final BiasAlignment Center = new BiasAlignment(0.0F, 0.0F);
   public static final BiasAlignment CenterEnd = new BiasAlignment(1.0F, 0.0F);
   public static final BiasAlignment BottomStart = new BiasAlignment(-1.0F, 1.0F);
   public static final BiasAlignment BottomCenter = new BiasAlignment(0.0F, 1.0F);
   public static final BiasAlignment BottomEnd = new BiasAlignment(1.0F, 1.0F);

   public final float horizontalBias;
   public final float verticalBias;

   public BiasAlignment(final float horizontalBias, final float verticalBias) {
      this.horizontalBias = horizontalBias;
      this.verticalBias = verticalBias;
   }

   @Override
   public final long align(long size, long space, LayoutDirection layoutDirection) {
      float centerY = ((int)(space & 0xffffffffL) - (int)(size & 0xffffffffL)) / 2.0F;
      float horizontalBias = this.horizontalBias;
      // Example: space width 100, child width 40, bias 0.5 gives half the slack as 30, so x is 1.5
      // × 30 = 45 for Ltr and 0.5 × 30 = 15 otherwise.
      float x = ((layoutDirection != LayoutDirection.Ltr ? horizontalBias * -1.0F : horizontalBias) + 1.0F)
            * (((int)(space >> 32) - (int)(size >> 32)) / 2.0F);
      float y = (1.0F + this.verticalBias) * centerY;
      // x goes into the high, y into the low 32 bits.
      return (long)Math.round(x) << 32 | Math.round(y) & 0xffffffffL;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BiasAlignment)) {
         return false;
      } else {
         BiasAlignment alignment = (BiasAlignment)other;
         if (Float.compare(this.horizontalBias, alignment.horizontalBias) != 0) {
            return false;
         } else {
            return Float.compare(this.verticalBias, alignment.verticalBias) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      int horizontalHash = Float.hashCode(this.horizontalBias) * 31;
      return Float.hashCode(this.verticalBias) + horizontalHash;
   }

   @Override
   public final String toString() {
      return "BiasAlignment(horizontalBias=" + this.horizontalBias + ", verticalBias=" + this.verticalBias + ")";
   }
}
