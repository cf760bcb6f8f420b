/*
 * An unchecked failure: a case that no branch handles, or a cause rethrown unchecked.
 */
package unnamed;

public class InitException extends RuntimeException {

    public InitException() {
    }

    public InitException(Throwable cause) {
        super(cause);
    }
}
