/*
 * An immutable pair of a positive timestamp and a finite value, with value equality and a labelled
 * debug string.
 */
package unnamed;

/** 带时间戳的运动数值样本。 */
public final class WorkoutSample extends GeneralUtils {
    public final long timestamp;
    public final double value;

    public WorkoutSample(long timestamp, double value) {
        // Zero or negative timestamps, NaN and infinities are rejected through ErrorReporter.fail.
        // throw null ends the path with a NullPointerException if fail ever returns.
        if (timestamp <= 0 || !Double.isFinite(value)) {
            ErrorReporter.fail("WORKOUT_SAMPLE_INVALID");
            throw null;
        }
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof WorkoutSample) {
            WorkoutSample other = (WorkoutSample) obj;
            // Double.compare treats 0.0 and -0.0 as different, which matches Double.hashCode.
            if (this.timestamp == other.timestamp && Double.compare(this.value, other.value) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.value) + Long.hashCode(this.timestamp) * 31;
    }

    @Override
    public final String toString() {
        String[] strArr;
        Long l = this.timestamp;
        Double d = this.value;
        Object[] objArr = {l, d};
        String[] split = new String[0];
        // The labels come from splitting "a;b", so a is the timestamp and b the value, for example
        // WorkoutSample[a=1000, b=2.5].
        if ("a;b".length() == 0) {
            strArr = split;
        } else {
            strArr = "a;b".split(";");
        }
        StringBuilder sb = new StringBuilder(WorkoutSample.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < strArr.length; i++) {
            sb.append(strArr[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != strArr.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
