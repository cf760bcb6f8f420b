/*
 * Animates a float toward the value read from source, one time step per advance call, using the
 * solver to compute the duration, value and velocity. When the source value changes mid-animation,
 * a new run starts from the current value and velocity, so motion stays continuous. With no solver
 * set, nothing moves.
 */
package unnamed;

public final class FloatTween {
  public final ScaledValue2 source;
  public final qx clock;
  public MotionSpec spec;
  public LayoutSolver solver;
  public float current;
  public float startValue;
  public float velocity;
  public float target;
  public float startVelocity;
  public long elapsed;
  public long duration;
  public boolean finished;
  public boolean restart;

  public FloatTween(ScaledValue2 value, qx scope) {
    super();
    source = value;
    clock = scope;
  }

  /**
   * scope is the time step added to elapsed; the method returns true while still moving and false
   * once done or when there is no solver.
   */
  public final boolean advance(long scope) {
    LayoutSolver solver2 = solver;
    if (solver2 == null) return false;

    float src = source.value.getFloatValue();
    if (restart || src != target) {
      restart = false;
      startValue = current;
      startVelocity = velocity;
      target = src;
      elapsed = 0L;
      duration = solver2.computeKey(
              new FloatVector(startValue), new FloatVector(src), new FloatVector(startVelocity));
    }

    long newElapsed = elapsed + scope;
    elapsed = newElapsed;
    // Once elapsed reaches duration, the value snaps to the target with zero velocity.
    if (newElapsed >= duration) {
      current = target;
      velocity = 0f;
      return false;
    }

    FloatVector start = new FloatVector(startValue);
    FloatVector end = new FloatVector(target);
    FloatVector initialVelocity = new FloatVector(startVelocity);
    current = ((FloatVector) solver2.buildFallback(
            newElapsed,
            start,
            end,
            initialVelocity))
            .value;
    velocity = ((FloatVector) solver2.build(
            elapsed,
            start,
            end,
            initialVelocity))
            .value;
    return true;
  }
}
