/*
 * Carries the suspended locals and resume label for AnimationRunner.runAnimation. On resume it
 * stores the incoming result, sets the label's sign bit as a resume marker and re-enters
 * runAnimation with itself as the state.
 */
package unnamed;

public final class SuspendState extends SuspendFunctionFrame {

    public AnimationRunner first;

    public RunnerInput second;

    public RunnerStep third;

    public py0 fourth;

    public Object result;

    public int label;

    public final AnimationRunner owner;

    public SuspendState(AnimationRunner owner, lw continuationVar) {
        super(continuationVar);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AnimationRunner.runAnimation(this.owner, null, this);

    }

}
