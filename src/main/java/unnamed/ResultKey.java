/*
 * Value object keyed by a short code, a name and a value, with matching equals, hashCode and
 * toString.
 */
package unnamed;

public final class ResultKey extends GeneralUtils {
    public final short code;
    public final String name;
    public final String value;

    public ResultKey(int code, String name, String value) {
        super();
        this.name = name;
        // The code is narrowed to 16 bits, so 65536 and 0 give equal keys.
        this.code = (short) code;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ResultKey) {
            ResultKey resultKey = (ResultKey) object;
            // Throws NullPointerException if this key's name or value is null.
            return code == resultKey.code && name.equals(resultKey.name) && value.equals(resultKey.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode() + HashUtil.mix(name, code * 31, 31);
    }

    @Override
    public final String toString() {
        Integer codeValue = (int) code;
        // The literal is never empty, so this always splits into the three labels a, b and c.
        String[] names = "a;b;c".length() == 0 ? new String[0] : "a;b;c".split(";");
        StringBuilder sb = new StringBuilder(ResultKey.class.getSimpleName());
        sb.append("[");
        for (int index = 0; index < names.length; ++index) {
            sb.append(names[index]);
            sb.append("=");
            // The labels pair with name, code and value in that order. new ResultKey(5, "x", "y")
            // prints ResultKey[a=x, b=5, c=y].
            sb.append(new Object[]{name, codeValue, value}[index]);
            if (index != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
