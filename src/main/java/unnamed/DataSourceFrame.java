/*
 * Holds the suspended state of a DataSource call; on resumption it stores the result, sets the
 * sign bit of label, and re-enters owner.resume with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DataSourceFrame extends SuspendFunctionFrame {
    public DataSource dataSource;
    public Object pendingValue;
    public Object result;
    public int label;
    public final DataSource owner;

    public DataSourceFrame(DataSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
