/*
 * Foreground colour of a text style, as a packed colour (16 is the unspecified colour).
 */
package unnamed;

public interface TextColor {
    long value();
}
