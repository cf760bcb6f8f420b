/*
 * A mutable int box starting at 0, whose toString shows the value and the hexadecimal form of its
 * identity hash code.
 */
package unnamed;

public final class IntRef {
   public int element = 0;

   @Override
   public final String toString() {
      int value = this.element;
      int hash = this.hashCode();
      CoroutineUtils.checkRadix(16);
      String hex = Integer.toString(hash, 16);
      return "IntRef(element = " + value + ")@" + hex;
   }
}
