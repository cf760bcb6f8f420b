/*
 * Immutable key of an int code and a long timestamp, with value equality over both.
 */
package unnamed;

public final class TemperatureReading extends GeneralUtils {
  public final long timestamp;
  public final int code;

  /**
   * The constructor takes code first, while toString prints the timestamp first as a.
   */
  public TemperatureReading(int code, long timestamp) {
    this.timestamp = timestamp;
    this.code = code;
  }

  @Override // java.lang.Object
  public boolean equals(Object obj) {
    return (obj instanceof TemperatureReading) && this.code == ((TemperatureReading) obj).code && this.timestamp == ((TemperatureReading) obj).timestamp;
  }

  @Override // java.lang.Object
  public int hashCode() {
    // Example: code 2 and timestamp 5 hash to 5 + 62 = 67.
    return Long.hashCode(this.timestamp) + (this.code * 31);
  }

  @Override // java.lang.Object
  public String toString() {
    Object[] values = {Long.valueOf(this.timestamp), Integer.valueOf(this.code)};
    String names = "a;b";
    String[] keys = names.length() == 0 ? new String[0] : names.split(";");
    StringBuilder builder = new StringBuilder(TemperatureReading.class.getSimpleName());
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
