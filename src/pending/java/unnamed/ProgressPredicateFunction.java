/*
 * One Function1 class with three behaviours chosen by kind. Kind 0 latches a flag on an lw1 item
 * test, kind 1 copies animation progress and throws c92 at a threshold, and any other kind
 * advances a TransitionState2 from frame times. value serves as the threshold or the time divisor.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressPredicateFunction implements Function1 {
    public final byte kind;
    public final float value;
    public final Object target;

    /**
     * This constructor always selects kind 0.
     */
    public ProgressPredicateFunction(float value, lw1 target) {
        this.kind = 0;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                lw1 flag = (lw1) this.target;
                s60 item = (s60) arg;
                boolean waiting = ObjectsUtil.m(item.t0(), "waiting");
                boolean inRange;
                if (item.j() != null) {
                    qn1 orientation = item.j();
                    // horizontal items match up to 30, others above 30 up to 90
                    inRange = orientation == qn1.Horizontal ? this.value <= 30.0F : this.value > 30.0F && this.value <= 90.0F;
                } else {
                    inRange = false;
                }
                // flag.f latches: once true it stays true, and every later call returns false. For
                // example, a waiting horizontal item with value 20 sets it and returns false.
                boolean result = flag.f || waiting && inRange;
                flag.f = result;
                return !result;
            }
            case 1: {
                FlashTrigger trigger = (FlashTrigger) this.target;
                AnimatableFloat animation = (AnimatableFloat) arg;
                // The progress is copied before the check, so trigger.progress holds the final
                // value even when the call exits by throwing c92.
                trigger.progress = ((Number) animation.f()).floatValue();
                if (((Number) animation.e()).floatValue() >= this.value) {
                    throw new c92("State layer reached the minimum visible progress");
                }
                return Unit.INSTANCE;
            }
            default: {
                TransitionState2 transition = (TransitionState2) this.target;
                long frameTime = (Long) arg;
                boolean finished = transition.h();
                ip1 startTime = transition.h;
                if (!finished) {
                    // Long.MIN_VALUE marks the transition as not started: the first frame records
                    // its time as the start and sets the stateHolder flag to true.
                    if (startTime.g() == Long.MIN_VALUE) {
                        startTime.h(frameTime);
                        ((ParcelableMutableState) transition.stateHolder.f).setValue(Boolean.TRUE);
                    }
                    long elapsed = frameTime - startTime.g();
                    // a non-zero value scales the elapsed time
                    if (this.value != 0.0F) {
                        // For example, elapsed 1000 with value 2 becomes 500. A NaN quotient is
                        // reported and null is returned instead of Unit.
                        double scaled = (double) elapsed / this.value;
                        if (Double.isNaN(scaled)) {
                            ErrorReporter.r("Cannot round NaN value.");
                            return null;
                        }
                        elapsed = Math.round(scaled);
                    }
                    if (transition.b == null) {
                        transition.g.h(elapsed);
                    }
                    // The second argument is true only when value is zero, that is, when elapsed
                    // was left unscaled.
                    transition.i(elapsed, this.value == 0.0F);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ProgressPredicateFunction(Object target, float value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
