/*
 * Maps EntryKind ordinals to switch case numbers; only ordinal 2 maps to case 1, every other
 * ordinal stays 0.
 */
package unnamed;

public abstract class SwitchMapHolder {
   public static final int[] $SwitchMap$unnamed$EntryKind;

   static {
      int[] map = new int[EntryKind.values().length];
      try {
         map[2] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$unnamed$EntryKind = map;
   }
}
