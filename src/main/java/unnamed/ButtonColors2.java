/*
 * A value type holding four packed color longs: the container and content colors, each in a normal
 * and a disabled form. Equality, hashing and the text form all cover all four, with the text form
 * using ColorFormat.
 */
package unnamed;

public final class ButtonColors2 {
   public final long color;
   public final long disabledColor;
   public final long contentColor;
   public final long disabledContentColor;

   public ButtonColors2(long color, long disabledColor, long contentColor, long disabledContentColor) {
      this.color = color;
      this.disabledColor = disabledColor;
      this.contentColor = contentColor;
      this.disabledContentColor = disabledContentColor;
   }

   @Override
   public boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ButtonColors2)) {
         return false;
      } else {
         ButtonColors2 colors = (ButtonColors2)other;
         int marker = ColorFormat.marker;
         // Fields are compared in the order color, disabledColor, contentColor,
         // disabledContentColor, and the comparison stops at the first mismatch.
         if (!LongComparison.equalLongs(this.color, colors.color)) {
            return false;
         } else if (!LongComparison.equalLongs(this.disabledColor, colors.disabledColor)) {
            return false;
         } else if (!LongComparison.equalLongs(this.contentColor, colors.contentColor)) {
            return false;
         } else {
            return LongComparison.equalLongs(this.disabledContentColor, colors.disabledContentColor);
         }
      }
   }

   @Override
   public int hashCode() {
      int result = ColorFormat.marker;
      int colorHash = Long.hashCode(this.color);
      // The hash starts from color's hash times 31, then folds in disabledColor and contentColor
      // through combineLongHash, and finally adds disabledContentColor's hash. Because the steps
      // are ordered, swapping two colors usually changes the result.
      result = GeneralUtils.combineLongHash(colorHash * 31, 31, this.disabledColor);
      return Long.hashCode(this.disabledContentColor) + GeneralUtils.combineLongHash(result, 31, this.contentColor);
   }

   @Override
   public String toString() {
      // Each color is formatted before the parts are joined into the "ButtonColors(...)" string.
      String color = ColorFormat.formatColor(this.color);
      String disabledColor = ColorFormat.formatColor(this.disabledColor);
      String contentColor = ColorFormat.formatColor(this.contentColor);
      String disabledContentColor = ColorFormat.formatColor(this.disabledContentColor);
      return HashUtil.concatRest(HashUtil.concatFirst("ButtonColors(color=", color, ", disabledColor=", disabledColor, ", contentColor="), contentColor, ", disabledContentColor=", disabledContentColor, ")");
   }
}
