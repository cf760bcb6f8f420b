/*
 * A value type holding a label, an owner and a long stamp. It has field-wise equals, a matching
 * hashCode, and a toString of the form TimedKey[a=label, b=owner, c=stamp].
 */
package unnamed;

public final class TimedKey extends GeneralUtils {
    public final String label;
    public final String owner;
    public final long stamp;

    public TimedKey(long j, String str, String str2) {
        this.label = str;
        this.owner = str2;
        this.stamp = j;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof TimedKey) {
            TimedKey optionsBuilder = (TimedKey) obj;
            // All three fields must match. A null label or owner on this side throws
            // NullPointerException.
            if (this.stamp == optionsBuilder.stamp && this.label.equals(optionsBuilder.label) && this.owner.equals(optionsBuilder.owner)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The stamp's hash times 31 is mixed with the label through HashUtil.mixHash, and the
        // owner's hash is added. It uses the same fields as equals, so equal keys hash equally.
        return this.owner.hashCode() + HashUtil.mixHash(this.label, Long.hashCode(this.stamp) * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = 0;
        Object[] arrayValue = new Object[3];
        arrayValue[0] = this.label;
        arrayValue[1] = this.owner;
        arrayValue[2] = Long.valueOf(this.stamp);
        String[] paths;
        // Splitting "a;b;c" at semicolons gives the labels a, b and c, which pair by index with
        // label, owner and stamp.
        if ("a;b;c".length() == 0) {
            paths = new String[0];
        } else {
            paths = "a;b;c".split(";");
        }
        StringBuilder sb = new StringBuilder(TimedKey.class.getSimpleName());
        sb.append("[");
        for (; i < paths.length; i++) {
            sb.append(paths[i]);
            sb.append("=");
            sb.append(arrayValue[i]);
            // A separator follows every pair but the last, giving for example TimedKey[a=x, b=y,
            // c=5].
            if (i != paths.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
