/*
 * Immutable value record of an id plus key, value and label strings, with value equality.
 */
package unnamed;

public final class KeyValueEntry extends GeneralUtils {
    public final int id;
    public final String key;
    public final String value;
    public final String label;

    public KeyValueEntry(int id, String key, String value, String label) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.label = label;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyValueEntry)) {
            return false;
        }
        KeyValueEntry other = (KeyValueEntry) obj;
        // All three strings of this object are dereferenced, so equals throws if one of them is
        // null.
        return this.id == other.id && this.key.equals(other.key) && this.value.equals(other.value) && this.label.equals(other.label);
    }

    public final int hashCode() {
        // Mixes id, key and value through HashUtil.combine and then adds the label's hash. It uses
        // the same four fields as equals, so equal entries hash alike.
        int partial = HashUtil.combine(this.key, this.id * 31, 31);
        return this.label.hashCode() + HashUtil.combine(this.value, partial, 31);
    }

    public final String toString() {
        String[] names;
        Integer boxedId = Integer.valueOf(this.id);
        String keyText = this.key;
        String valueText = this.value;
        String labelText = this.label;
        Object[] values = {boxedId, keyText, valueText, labelText};
        if ("a;b;c;d".length() == 0) {
            names = new String[0];
        } else {
            // The names from the semicolon list are paired by index with the values, giving
            // KeyValueEntry[a=..., b=..., c=..., d=...].
            names = "a;b;c;d".split(";");
        }
        StringBuilder sb = new StringBuilder(KeyValueEntry.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
