/*
 * A value pair of a WorkoutTimer and a long id, with equality, hashing and a text form. equals and
 * hashCode both use the two fields, so instances can serve as map keys. toString labels the values
 * with names split from a semicolon-separated list and pairs them with the values by position.
 */
package unnamed;

public final class DeviceKeyedValue extends GeneralUtils {
    public final WorkoutTimer timer;
    public final long id;

    public DeviceKeyedValue(WorkoutTimer timer, long id) {
        this.timer = timer;
        this.id = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DeviceKeyedValue) {
            var other = (DeviceKeyedValue) o;
            return id == other.id && timer.equals(other.timer);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the id and folds in the timer with the usual factor of 31.
        int result = Long.hashCode(id);
        return result * 31 + timer.hashCode();
    }

    @Override
    public final String toString() {
        Object[] values = new Object[]{timer, id};
        String[] names = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        StringBuilder builder = new StringBuilder(DeviceKeyedValue.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
