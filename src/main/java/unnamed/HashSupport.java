/*
 * Hash folding for the string fields of NotifyRecord and CloseIdentity, the step of a generated
 * hashCode: (hash + value.hashCode()) * factor. mixString needs a non-null value; mixNullable
 * counts null as 0.
 */
package unnamed;

public final class HashSupport {

    private HashSupport() {
    }

    public static int mixString(String value, int hash, int factor) {
        return HashUtil.combine(value, hash, factor);
    }

    public static int mixNullable(String value, int hash, int factor) {
        return HashUtil.combineNullable(value, hash, factor);
    }
}
