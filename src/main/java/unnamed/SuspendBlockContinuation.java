/*
 * A continuation for BlockRunner.run. On resume it stores the result in Declaration, sets the top
 * bit of Preference, and calls run again with a null first argument and this continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SuspendBlockContinuation extends SuspendFunctionFrame {
    public Object Declaration;

    public final BlockRunner GV;
    public int Preference;
    public Function1 getReason;

    public SuspendBlockContinuation(BlockRunner blockRunner, ContinuationFrame continuation) {
        super(continuation);
        this.GV = blockRunner;
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        this.Declaration = obj;
        // Or-ing in 0x80000000 sets only the sign bit, so the other bits of Preference are kept.
        this.Preference |= 0x80000000;
        return this.GV.run(null, this);
    }
}
