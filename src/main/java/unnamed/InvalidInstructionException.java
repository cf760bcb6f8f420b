/*
 * Thrown when dex code does not hold a valid instruction where one is looked for; the message is
 * a format string with its arguments.
 */
package unnamed;

public class InvalidInstructionException extends RuntimeException {
    public InvalidInstructionException(Throwable cause, String format, Object... args) {
        super(String.format(format, args), cause);
    }
}
