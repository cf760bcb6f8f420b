/*
 * Holds a lookup table used to turn a StateKind ordinal into a switch case label.
 */
package unnamed;

// Maps StateKind ordinals to switch case labels.
public abstract class StateKindSwitchMap {
   public static final int[] $SwitchMap$unnamed$StateKind;

   static {
      // The table is sized by values().length. Ordinals 0, 1 and 2 map to labels 1, 2 and 3; any
      // other ordinal keeps the default 0.
      int[] table = new int[StateKind.values().length];
      try {
         table[0] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         table[1] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         table[2] = 3;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$StateKind = table;
   }
}
