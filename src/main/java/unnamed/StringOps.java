/*
 * Hash folding for ScheduledTask's tag, which may be null (it is compared with Objects.equals):
 * (hash + hashCode or 0) * factor.
 */
package unnamed;

public final class StringOps {

    private StringOps() {
    }

    public static int mixString(String value, int hash, int factor) {
        return HashUtil.combineNullable(value, hash, factor);
    }
}
