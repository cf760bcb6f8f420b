/*
 * The frame of a suspend function written in Java, under its second name (see ContinuationImpl2).
 */
package unnamed;

public abstract class ContinuationFrame extends ContinuationImpl2 {

    public ContinuationFrame(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
