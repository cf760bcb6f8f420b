/*
 * Holds one shared SelectionColors made from a fixed color and the same color at 40% alpha.
 */
package unnamed;

public abstract class RippleStyles {
   public static final SelectionColors RIPPLE_STYLE;

   static {
      long color = ColorUtils.fromArgb(4282550004L);
      RIPPLE_STYLE = new SelectionColors(color, ColorFormat.copyWithAlpha(0.4F, color));
   }
}
