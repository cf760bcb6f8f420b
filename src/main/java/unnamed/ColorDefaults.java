/*
 * Holds defaultColor, copied once from ColorFormat.baseColor when the class is initialized.
 */
package unnamed;

public abstract class ColorDefaults {
   public static final long defaultColor;

   static {
      int marker = ColorFormat.marker;
      defaultColor = ColorFormat.baseColor;
   }
}
