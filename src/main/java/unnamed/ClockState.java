/*
 * Immutable record of a clock's label, its enabled, visible and active flags, its display text,
 * and its start, end and duration times. equals and hashCode both use all eight fields, so two
 * states built from equal values behave as the same key in hash-based collections. toString prints
 * the fields under single-letter keys.
 */
package unnamed;

public final class ClockState extends GeneralUtils {
    /**
     * label and text must not be null, because equals and hashCode call methods on them directly.
     */
    public final String label;
    public final boolean enabled;
    public final boolean visible;
    public final String text;
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final boolean active;

    public ClockState(String label, boolean enabled, boolean visible, String text, long startTime, long endTime, long duration, boolean active) {
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.active = active;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClockState) {
            ClockState other = (ClockState) obj;
            return (this.enabled == other.enabled) && (this.visible == other.visible) && (this.active == other.active) && (this.startTime == other.startTime) && (this.endTime == other.endTime) && (this.duration == other.duration) && (this.label.equals(other.label)) && (this.text.equals(other.text));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in a fixed order with multiplier 31: enabled seeds the hash, then come
        // visible, active, startTime, endTime and duration, then label through combineStringHash,
        // and text's hash is added last.
        int hash = GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineLongHash(GeneralUtils.combineBooleanHash(GeneralUtils.combineBooleanHash(Boolean.hashCode(this.enabled) * 31, 31, this.visible), 31, this.active), 31, this.startTime), 31, this.endTime), 31, this.duration);
        int combined = HashUtil.combineStringHash(this.label, hash, 31);
        return this.text.hashCode() + combined;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[] {this.label, this.enabled, this.visible, this.text, this.startTime, this.endTime, this.duration, this.active};
        // Keys pair with the values array by index, a=label through h=active, e.g.
        // ClockState[a=Work, b=true, c=false, ...]. A new field must be added to both lists at the
        // same position.
        String names = "a;b;c;d;e;f;g;h";
        String[] keys;
        if (names.length() == 0) {
            keys = new String[0];
        } else {
            keys = names.split(";");
        }
        StringBuilder builder = new StringBuilder(ClockState.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < keys.length; i++) {
            builder.append(keys[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != keys.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
