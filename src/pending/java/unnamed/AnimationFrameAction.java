/*
 * Per-frame callback that sets up the fling on its first call, steps it on every call, and reports
 * whether it should keep running.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class AnimationFrameAction implements Function1 {
    public final FrameClock frameClock;
    public final lw1 state;
    public final kj spring;
    public final int startValue;
    public final int targetValue;
    public final long durationNanos;
    public final EndCondition endCondition;

    public AnimationFrameAction(FrameClock frameClock, lw1 state, kj spring, int startValue, int targetValue, long durationNanos, EndCondition endCondition) {
        this.frameClock = frameClock;
        this.state = state;
        this.spring = spring;
        this.startValue = startValue;
        this.targetValue = targetValue;
        this.durationNanos = durationNanos;
        this.endCondition = endCondition;
    }

    @Override
    public final Object invoke(Object vector) {
        long frameTimeNanos = (Long) vector;
        FrameClock clock = frameClock;
        // The time since the last frame is turned from nanoseconds into seconds, and the clock is
        // then advanced, so the next frame measures from this one.
        float deltaSeconds = (frameTimeNanos - clock.lastFrameTime) / 1E09F;
        clock.lastFrameTime = frameTimeNanos;
        kj fling = spring;
        // The f flag on state makes setup run once: the first frame sets it, so later frames go
        // straight to stepping.
        if (!state.f) {
            state.f = true;
            // Only the value stored in t is clamped, to the range 0.0069444445 to 0.016666668
            // seconds; the stepping call below gets the raw delta.
            float frameDelta = ComposeHelpersKt.coerceInFloat(deltaSeconds, 0.0069444445F, 0.016666668F);
            long startTimeMs = durationNanos / 1000000L;
            int velocity = targetValue;
            float speed = Math.abs(velocity);
            // Speeds up to 5000 give 0.2, speeds up to 8000 give 0.3, and faster speeds give 0.35.
            fling.p = speed <= 5000.0F ? 0.2 : speed <= 8000.0F ? 0.3 : 0.35;
            fling.k = false;
            fling.o = startTimeMs;
            fling.j = 1;
            FlingParams params = fling.b;
            params.coefficient = 1.5999984741210938;
            params.offset = 0.0;
            fling.d = params;
            int start = startValue;
            double startPosition = start;
            fling.h = startPosition;
            fling.e = startPosition;
            fling.i = startPosition;
            fling.g = startPosition;
            fling.l = false;
            double initialVelocity = fling.f = velocity;
            fling.s = new InitialVelocity(initialVelocity);
            fling.t = frameDelta;

            // Duration and distance scales are interpolated piecewise over the fling speed
            float durationSpeed = Math.abs(velocity);
            // Worked values: at speed 4000, durationScale is 1.3 - 0.5 * 0.5 ≈ 1.05 and
            // distanceScale is 1.0 - 0.5 * 0.2 = 0.9. At 15000 they are 0.8 - 0.5 * 0.3 = 0.65 and
            // 0.8 - 0.5 * 0.4 = 0.6. From 6000 to 10000 both stay at 0.8, and above 20000 they are
            // 0.5 and 0.4.
            float distanceScale = 0.8F;
            float durationScale = 1.3F;
            if (!(durationSpeed <= 2000.0F)) {
                durationScale = durationSpeed <= 6000.0F ? 1.3F - (durationSpeed - 2000.0F) / 4000.0F * 0.49999994F
                        : durationSpeed <= 10000.0F ? 0.8F : durationSpeed > 20000.0F ? 0.5F : 0.8F - (durationSpeed - 10000.0F) / 10000.0F * 0.3F;
            }
            float distanceSpeed = Math.abs(velocity);
            if (distanceSpeed <= 2000.0F) {
                distanceScale = 1.0F;
            } else if (distanceSpeed <= 6000.0F) {
                distanceScale = 1.0F - (distanceSpeed - 2000.0F) / 4000.0F * 0.19999999F;
            } else if (!(distanceSpeed <= 10000.0F)) {
                distanceScale = distanceSpeed > 20000.0F ? 0.4F : 0.8F - (distanceSpeed - 10000.0F) / 10000.0F * 0.4F;
            }
            double target;
            // Aims at the int limit in the direction of the velocity; zero counts as positive.
            if (velocity >= 0) {
                target = 2.147483647E09;
            } else {
                target = -2.147483648E09;
            }
            int[] result = fling.a(target, false);
            // The travel is scaled and so is the time. For example, start 100, result 1100 and
            // scale 0.9 give 900.
            fling.q = (int) ((result[0] - start) * distanceScale);
            fling.r = (int) (result[1] * durationScale);
            int[] fullResult = fling.a(target, true);
            fling.n = true;
            // The end position from the second call is clamped to the int range.
            fling.i = ComposeHelpersKt.coerceInInt(fullResult[0], Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        // The step takes the frame time in milliseconds.
        boolean running = fling.f(deltaSeconds, frameTimeNanos / 1000000L);
        Double position = fling.e;
        Double velocity = fling.f;
        // Runs on only while the end condition holds for the current position and velocity and the
        // stepper still reports running.
        return ((Boolean) endCondition.invoke(position, velocity)).booleanValue() && running;
    }
}
