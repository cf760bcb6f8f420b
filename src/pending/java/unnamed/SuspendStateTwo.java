/*
 * Holds the locals, scale and resume label for ChannelFactory.runLoop. Resuming stores the result,
 * sets the label's sign bit and calls runLoop with this state, passing null and zero for the other
 * arguments.
 */
package unnamed;

public final class SuspendStateTwo extends SuspendFunctionFrame {

    public GestureSession first;

    public CoroutineOwner second;

    public FrameClock third;

    public AxisState fourth;

    public Pointer fifth;

    public float scale;

    public Object result;

    public int label;

    public SuspendStateTwo(lw continuationVar) {
        super(continuationVar);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelFactory.runLoop(null, 0L, null, this);
    }
}
