/*
 * The frame of a suspend function written in Java, under its second name (see SuspendFunctionFrame).
 */
package unnamed;

public abstract class ContinuationFrame extends SuspendFunctionFrame {

    public ContinuationFrame(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
