/*
 * An immutable pair of a ViewLifecycle key and an int index, both set once in the constructor.
 */
package unnamed;

public class ResultHolder {
   public final ViewLifecycle key;
   public final int index;

   public ResultHolder(final ViewLifecycle key, final int index) {
      this.key = key;
      this.index = index;
   }
}
