/*
 * A resume point for StepProcessor.apply: process stores the incoming value, sets the sign bit of
 * flags and calls apply again, passing this step.
 */
package unnamed;

public final class ContinuationStep extends SuspendFunctionFrame {
    public StepEntry result;
    public int state;
    public Object input;
    public int flags;
    public final StepProcessor owner;

    public ContinuationStep(StepProcessor stepProcessor, SuspendFunctionFrame continuationImpl2) {
        super(continuationImpl2);
        this.owner = stepProcessor;
    }

    @Override
    public final Object process(Object object) {
        this.input = object;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.apply(null, this);
    }
}
