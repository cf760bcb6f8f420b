/*
 * Builds the spring-shaped easings of AnimationSpecs from a damping ratio, a bounce and a
 * threshold (the distance from the target at which the spring counts as settled).
 */
package unnamed;

public final class SpringCurves {

    private SpringCurves() {
    }

    public static EasingCurve spring(float damping, float bounce, float threshold) {
        return new SpringCurve(damping, bounce, threshold);
    }

    /** Step response of a damped spring over the animation's time, ending exactly at 1. */
    static final class SpringCurve implements EasingCurve {
        final float damping;
        final float bounce;
        final float threshold;

        SpringCurve(float damping, float bounce, float threshold) {
            this.damping = damping;
            this.bounce = bounce;
            this.threshold = threshold;
        }

        @Override
        public float transform(float fraction) {
            if (fraction <= 0f) {
                return 0f;
            }
            if (fraction >= 1f) {
                return 1f;
            }
            // The decay is chosen so that the envelope has shrunk to threshold at fraction 1;
            // bounce sets how many half swings the spring makes on the way.
            double decay = -Math.log(Math.max(threshold, 1e-6f));
            double swing = Math.PI * bounce * 2.0;
            double envelope = Math.exp(-decay * fraction);
            return (float) (1.0 - envelope * Math.cos(swing * fraction));
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SpringCurve)) {
                return false;
            }
            SpringCurve other = (SpringCurve) o;
            return other.damping == damping && other.bounce == bounce && other.threshold == threshold;
        }

        @Override
        public int hashCode() {
            return (Float.hashCode(damping) * 31 + Float.hashCode(bounce)) * 31 + Float.hashCode(threshold);
        }
    }
}
