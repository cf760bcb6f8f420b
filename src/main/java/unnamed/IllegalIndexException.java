/*
 * An instruction index outside a method's code; a kind of InvalidInstructionException.
 */
package unnamed;

public class IllegalIndexException extends InvalidInstructionException {
    public IllegalIndexException(Throwable cause, String format, Object... args) {
        super(cause, format, args);
    }
}
