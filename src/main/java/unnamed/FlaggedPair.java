/*
 * Immutable value of a name, a string value and an enabled flag, compared, hashed and printed over
 * all three.
 */
package unnamed;

public final class FlaggedPair extends GeneralUtils {
  public final boolean enabled;
  public final String name;
  public final String value;

  public FlaggedPair(String name, String value, boolean enabled) {
    this.enabled = enabled;
    this.name = name;
    this.value = value;
  }

  @Override // java.lang.Object
  public boolean equals(Object obj) {
    // name and value must be non-null, since equals and hashCode call methods on them directly.
    return (obj instanceof FlaggedPair) && this.enabled == ((FlaggedPair) obj).enabled && this.name.equals(((FlaggedPair) obj).name) && this.value.equals(((FlaggedPair) obj).value);
  }

  @Override // java.lang.Object
  public int hashCode() {
    return this.value.hashCode() + HashUtil.combineHash(this.name, Boolean.hashCode(this.enabled) * 31, 31);
  }

  @Override // java.lang.Object
  public String toString() {
    // Printed as a, b and c for enabled, name and value, in that order.
    Object[] values = {Boolean.valueOf(this.enabled), this.name, this.value};
    String names = "a;b;c";
    String[] keys = names.length() == 0 ? new String[0] : names.split(";");
    StringBuilder builder = new StringBuilder(FlaggedPair.class.getSimpleName());
    builder.append("[");
    for (int i = 0; i < keys.length; i++) {
      builder.append(keys[i]);
      builder.append("=");
      builder.append(values[i]);
      if (i != keys.length - 1) {
        builder.append(", ");
      }
    }
    return builder.append("]").toString();
  }
}
