/*
 * Wraps one char as a Prioritized value that sorts first by priority and then by character, and
 * prints itself through ValueWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

/** 存储单个字符的值。 */
public final class CharValue implements Prioritized {
  public final char value;

  public CharValue(char value) {
    this.value = value;
  }

  @Override public int getPriority() {
    return 3;
  }

  /**
   * Assumes any other value with priority 3 is a CharValue; if it is not, the cast throws
   * ClassCastException.
   */
  @Override public int compareTo(Object o) {
    Prioritized other = (Prioritized) o;
    int result = Integer.compare(getPriority(), other.getPriority());
    if (result != 0) return result;

    CharValue that = (CharValue) other;
    return Character.compare(this.value, that.value);
  }

  @Override public boolean equals(Object o) {
    return (o instanceof CharValue) && this.value == ((CharValue) o).value;
  }

  @Override public int hashCode() {
    return (int) value;
  }

  @Override public String toString() {
    StringWriter stringWriter = new StringWriter();
    try {
      ValueWriter valueWriter = new ValueWriter(stringWriter);
      valueWriter.write(this);
    } catch (IOException e) {
      // A StringWriter does no real I/O, so an IOException here is treated as impossible.
      throw new AssertionError("Unexpected IOException");
    }
    return stringWriter.toString();
  }
}
