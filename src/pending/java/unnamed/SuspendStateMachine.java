/*
 * Holds the state of one suspended animation run on AnimationDriver: its fields keep the values
 * saved across suspension points, and invokeSuspend resumes the run by calling runAnimation again
 * with this object.
 */
package unnamed;

public final class SuspendStateMachine extends SuspendFunctionFrame {
    public final AnimationDriver driver;

    public float startValue;
    public float endValue;
    public float progress;
    public boolean finished;
    public int stepCount;
    public FrameClock clock;
    public Object result;
    public int label;

    public SuspendStateMachine(AnimationDriver animationDriver, SuspendFunctionFrame continuation) {
        super(continuation);
        this.driver = animationDriver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label is the Kotlin coroutine marker for a resumed call, so
        // runAnimation can tell it is continuing from this saved state.
        this.label |= Integer.MIN_VALUE;
        return this.driver.runAnimation(0.0f, false, 0.0f, this);
    }
}
