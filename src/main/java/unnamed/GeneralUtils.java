/*
 * Shared helpers of the value classes: the steps of their field-by-field hash codes (each step
 * adds the hash of one field to the running value and multiplies by the factor, like a generated
 * hashCode) and small string joins. Value classes extend it to reach the steps unqualified.
 * (Area 01 owns this class; only the members that areas 05, 10 and 11 call are here until it
 * lands.)
 */
package unnamed;

public class GeneralUtils {
    /** Joins the string forms of the parts, with "null" for a null part. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** (hash + Long.hashCode(value)) * factor. */
    public static int combineLongHash(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** (hash + Boolean.hashCode(value)) * factor. */
    public static int combineBooleanHash(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    /** The same step as combineBooleanHash. */
    public static int combineBoolean(int hash, int factor, boolean value) {
        return combineBooleanHash(hash, factor, value);
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    /** (hash + value) * factor: one step of a 31-based hash over an int field. */
    public static int combineIntHash(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    /** (hash + Boolean.hashCode(value)) * factor. */
    public static int mixBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    /** (hash + Long.hashCode(value)) * factor. */
    public static int mixLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** (hash + Long.hashCode(value)) * factor. */
    public static int mixHash(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** prefix + first + middle + second + suffix (a two-field toString). */
    public static String concatWithInts(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }
}
