/*
 * Immutable pair of two strings with value equality and a toString of the form
 * StringPair7[a=first, b=second].
 */
package unnamed;

public final class StringPair7 extends GeneralUtils {
   public final String first;
   public final String second;

   public StringPair7(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof StringPair7) {
         StringPair7 that = (StringPair7)other;
         // Both fields are dereferenced directly, so a null field throws NullPointerException here
         // and in hashCode.
         return this.first.equals(that.first) && this.second.equals(that.second);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.first.hashCode() * 31;
      return this.second.hashCode() + hash;
   }

   @Override
   public final String toString() {
      Object[] values = new Object[]{this.first, this.second};
      String[] labels;
      // The labels come from the fixed text "a;b", so the loop runs twice and pairs a with first
      // and b with second; for example ("x", "y") prints StringPair7[a=x, b=y].
      if ("a;b".length() == 0) {
         labels = new String[0];
      } else {
         labels = "a;b".split(";");
      }

      StringBuilder builder = new StringBuilder(StringPair7.class.getSimpleName());
      builder.append("[");

      for(int index = 0; index < labels.length; ++index) {
         builder.append(labels[index]);
         builder.append("=");
         builder.append(values[index]);
         if (index != labels.length - 1) {
            builder.append(", ");
         }
      }

      return builder.append("]").toString();
   }
}
