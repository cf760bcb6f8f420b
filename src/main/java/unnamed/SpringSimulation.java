/*
 * Moves a scalar position toward target in one of two ways: a spring stepped numerically
 * (stepFrame and integrateStep, with damping in spring.x and stiffness in spring.y), or a
 * closed-form response sampled by time (updatePosition with params). advanceFrame drives one frame
 * and returns whether to continue. simulateAndMeasure runs the same stepping ahead of time to find
 * where motion stops and how long it takes, then restores the state. All of these methods
 * overwrite position, velocity, intermediatePosition and stepCount.
 */
package unnamed;

public final class SpringSimulation {
    public final float scale;
    public final ChartCoordinate slowSpring;
    public final ChartCoordinate fastSpring;
    public boolean isOverdamped;
    public boolean isSettling;
    public double position;
    public double velocity;
    public double threshold;
    public double intermediatePosition;
    public double target;
    public ChartCoordinate spring;
    public float timeStep;
    public SpringResponse params;
    public int stepCount;
    public boolean isDone;
    public int displayScale;
    public int frameDivisor;
    public double offset;
    public boolean useTimeBased;
    public long startTimeNanos;

    public SpringSimulation(float scale) {
        this.scale = scale;
        this.slowSpring = new ChartCoordinate(0.2F, 0.0);
        this.fastSpring = new ChartCoordinate(12.19F, 16.0);
        // spring refers to the slowSpring object itself, so the damping that stepFrame sets also
        // changes slowSpring.
        this.spring = this.slowSpring;
        this.stepCount = 1;
        this.isDone = true;
        // Default step of 0.016; advanceFrame replaces it every frame.
        this.timeStep = 0.016F;
    }

    public final int[] simulateAndMeasure(double targetPosition, boolean timeBased) {
        // State is saved so the dry run can undo itself.
        double savedPosition = this.position;
        double savedVelocity = this.velocity;
        int savedStepCount = this.stepCount;
        boolean savedDone = this.isDone;
        this.intermediatePosition = 0.0;
        this.stepCount = 1;
        boolean hit = false;

        double previousPosition;
        while (true) {
            boolean done = this.isDone;
            previousPosition = this.position;
            if (done) {
                break;
            }

            if (timeBased) {
                this.updatePosition(this.stepCount * this.timeStep * 1000.0F / this.frameDivisor);
            } else {
                this.stepFrame();
            }

            double currentPosition = this.position;
            // The run stops once speed falls below 5 or a step moves less than threshold. If
            // isDone is already true on entry, no steps run.
            if (Math.abs(this.velocity) < 5.0) {
                this.isDone = true;
            }

            if (Math.abs(currentPosition - previousPosition) < this.threshold) {
                this.isDone = true;
            }

            // The sign test detects a crossing of targetPosition between steps, and the first
            // crossing snaps position to it; -1 turns this off. Example: target 100, previous 90,
            // current 105 give (5)(-10) <= 0, so position becomes 100.
            if (targetPosition != -1.0 && !hit && (currentPosition - targetPosition) * (previousPosition - targetPosition) <= 0.0) {
                this.position = targetPosition;
                hit = true;
            }
        }

        int[] result = new int[2];
        result[0] = (int) previousPosition;
        // Elapsed time is stepCount times timeStep, returned in milliseconds. Example: 30 steps of
        // 0.016 give 480.
        float elapsed = this.stepCount * this.timeStep;
        this.position = savedPosition;
        this.velocity = savedVelocity;
        this.stepCount = savedStepCount;
        this.intermediatePosition = 0.0;
        this.isDone = savedDone;
        result[1] = (int) (elapsed * 1000.0F);
        return result;
    }

    public final void updatePosition(float elapsedTime) {
        SpringResponse params = this.params;
        // Without params, nothing changes, not even stepCount.
        if (params == null) {
            return;
        }

        float scale = this.displayScale;
        // A lastOutput of -1 means the normaliser is unset. It becomes the response at time 1, or
        // 1 if that response is zero or NaN, so position reaches displayScale + offset at time 1.
        if (params.lastOutput == -1.0F) {
            float response = params.computeResponse(1.0F);
            params.lastOutput = response != 0.0F && !Float.isNaN(response) ? response : 1.0F;
        }

        this.position = params.computeResponse(elapsedTime) / params.lastOutput * scale + this.offset;
        double mass = params.normalizedMass;
        double frequency = params.naturalFrequency;
        // Negative or NaN times are treated as 0.
        double time = !(elapsedTime >= 0.0F) ? 0.0F : elapsedTime;
        double decay = Math.exp(-1.15 * frequency * time);
        double damped = Math.sqrt(0.3224999999999998) * frequency;
        double phase = time * 1.15;
        double sinhTerm = Math.sinh(phase) * ((mass * 1.15 * frequency + damped * damped - 1.3224999999999998 * frequency * frequency) * 1.0);
        // Because of the abs, velocity from this path is never negative.
        this.velocity = (float) Math.abs((Math.cosh(phase) * ((1.15 * frequency - mass - frequency * damped) * 1.15) + sinhTerm) * (decay / damped)) * this.displayScale / this.frameDivisor
                * 1000.0F;
        ++this.stepCount;
    }

    public final boolean isAtRest() {
        // At rest means speed of at most 20 plus either being within 0.05 of target or having zero
        // stiffness.
        return Math.abs(this.velocity) <= 20.0 && (Math.abs(this.target - this.position) <= 0.05 || this.spring.y == 0.0);
    }

    public final void stepFrame() {
        // Only on the first step of a non-overdamped run: any speed below 10000 sets damping to
        // 2.5, and faster starts keep the current damping.
        if (!this.isOverdamped && this.stepCount == 1) {
            if (Math.abs(this.velocity) > 4000.0 && Math.abs(this.velocity) < 10000.0) {
                this.spring.x = 2.5;
            } else if (Math.abs(this.velocity) <= 4000.0) {
                this.spring.x = 2.5;
            }
        }

        this.integrateStep(this.timeStep);
        ++this.stepCount;
    }

    // one Runge-Kutta step of the damped spring towards the target
    public final void integrateStep(float step) {
        double x = this.position;
        double v = this.velocity;
        ChartCoordinate spring = this.spring;
        double stiffness = spring.y;
        double damping = spring.x;
        double target = this.target;
        double dt = step;
        // a1 uses intermediatePosition, the midpoint left by the previous step, not x;
        // simulateAndMeasure sets it to 0 before and after its run.
        double a1 = (target - this.intermediatePosition) * stiffness;
        double v1 = a1 * dt / 2.0 + v;
        double a2 = (target - (v * dt / 2.0 + x)) * stiffness - damping * v1;
        double v2 = a2 * dt / 2.0 + v;
        double a3 = (target - (v1 * dt / 2.0 + x)) * stiffness - damping * v2;
        double x3 = v2 * dt + x;
        double v3 = a3 * dt + v;
        // The stage slopes are combined with weights 1, 2, 2, 1 for both position and velocity.
        this.position = ((v1 + v2) * 2.0 + v + v3) * 0.16699999570846558 * dt + x;
        this.velocity = dt * (((target - x3) * stiffness - damping * v3 + ((a2 + a3) * 2.0 + a1)) * 0.16699999570846558) + v;
        this.intermediatePosition = x3;
    }

    public final boolean advanceFrame(float deltaTime, long frameTime) {
        // The step is floored at 0.008, and anything above 0.025 also falls back to 0.008.
        // Example: 0.03 gives 0.008, while 0.016 stays 0.016.
        if ((this.timeStep = Math.max(0.008F, deltaTime)) > 0.025F) {
            this.timeStep = 0.008F;
        }

        // Overdamped mode runs sub-steps until the position moves more than 0.5, and leaves the
        // mode by snapping to target once within 0.25.
        if (this.isOverdamped) {
            if (!this.isAtRest()) {
                double start = this.position;
                double remainingDistance = Math.abs(this.target - start);
                // The first frame within 180 only sets isSettling; the snap check runs only on
                // later frames.
                if (!this.isSettling && remainingDistance < 180.0) {
                    this.isSettling = true;
                } else if (remainingDistance < 0.25) {
                    this.position = this.target;
                    this.isSettling = false;
                    this.isOverdamped = false;
                    return false;
                }

                do {
                    this.integrateStep(this.timeStep);
                } while (!(Math.abs(start - this.position) > 0.5) && this.isOverdamped && !this.isAtRest());

                ++this.stepCount;
                return true;
            }
        } else if (!this.isAtRest()) {
            double start = this.position;
            if (!this.useTimeBased) {
                this.stepFrame();
            } else {
                // Time-based mode needs a positive frameDivisor; otherwise the animation ends.
                if (this.frameDivisor <= 0) {
                    return false;
                }

                this.updatePosition((float) Math.max(frameTime - this.startTimeNanos, 0L) / this.frameDivisor);
            }

            double current = this.position;
            // Stepping mode continues only while each frame moves at least threshold, and
            // time-based mode only while speed is at least 5.
            if ((this.useTimeBased || !(Math.abs(current - start) < this.threshold)) && (!this.useTimeBased || !(Math.abs(this.velocity) < 5.0))) {
                double target = this.target;
                // Crossing the target between frames snaps to it and ends the animation.
                if ((current - target) * (start - target) <= 0.0) {
                    this.position = target;
                    return false;
                }

                // A NaN position or velocity also ends the animation.
                if (!Double.isNaN(this.velocity) && !Double.isNaN(this.position)) {
                    return true;
                }
            }
        }

        return false;
    }
}
