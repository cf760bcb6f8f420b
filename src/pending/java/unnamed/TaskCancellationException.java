/*
 * A CancellationException that keeps a transient reference to its TimeoutTask, so the reference is
 * left out when the exception is serialized.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TaskCancellationException extends CancellationException {
    public final transient TimeoutTask owner;

    public TaskCancellationException(final String str, final TimeoutTask job) {
        super(str);
        this.owner = job;
    }
}
