/*
 * Thrown when a value read from dex data lies outside the range its field allows; the message is
 * a format string with its arguments.
 */
package unnamed;

public class ValueOutOfRangeException extends RuntimeException {
    public ValueOutOfRangeException(Throwable cause, String format, Object... args) {
        super(String.format(format, args), cause);
    }
}
