/*
 * Holds two packed color values, one for the normal state and one for the disabled state, as a
 * value object. Two instances are equal only when LongComparison.equalLongs holds for both fields. The
 * hash and the text form are both built from the two fields.
 */
package unnamed;

public final class BasicComponentColors {
   public final long color;
   public final long disabledColor;

   public BasicComponentColors(final long color, final long disabledColor) {
      this.color = color;
      this.disabledColor = disabledColor;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BasicComponentColors)) {
         return false;
      } else {
         BasicComponentColors colors = (BasicComponentColors)other;
         long otherColor = colors.color;
         int stable = ColorFormat.stable;
         if (!LongComparison.equalLongs(this.color, otherColor)) {
            return false;
         } else {
            return LongComparison.equalLongs(this.disabledColor, colors.disabledColor);
         }
      }
   }

   @Override
   public final int hashCode() {
      int stable = ColorFormat.stable;
      // The hash is 31 times the hash of color plus the hash of disabledColor, so swapping the two
      // colors usually changes the hash.
      int colorHash = java.lang.Long.hashCode(this.color) * 31;
      return java.lang.Long.hashCode(this.disabledColor) + colorHash;
   }

   @Override
   public final String toString() {
      String formattedColor = ColorFormat.format(this.color);
      String formattedDisabledColor = ColorFormat.format(this.disabledColor);
      return "BasicComponentColors(color=" + formattedColor + ", disabledColor=" + formattedDisabledColor + ")";
   }
}
