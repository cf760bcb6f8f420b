/*
 * The common base of the project's record-like value classes (they extend it and write their own
 * equals, hashCode and toString), and the shared helpers those methods call: hash folding and
 * string joining. Every hash helper adds the hash of one value to a running hash and multiplies
 * by the given factor, the step of a generated hashCode: (hash + value.hashCode()) * factor.
 * Helpers whose first argument is the value take (value, hash, factor); the others take
 * (hash, factor, value).
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public abstract class GeneralUtils {

    // (hash, factor, value) forms.

    public static int combineBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int combineBooleanHash(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int hashBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int mixBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int combineIntHash(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int combineLongHash(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    public static int mixLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    public static int mixHash(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    // (value, hash, factor) forms.

    public static int combineIntHash(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    public static int intHash(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    public static int mixHash(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    public static int mixHash(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    // String joining.

    /** Joins the parts' string forms in order (null prints as "null"). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatTwo(String first, Object second) {
        return first + second;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** prefix, the number, suffix: concatWithInt(3, "电量 ", "%") is "电量 3%". */
    public static String concatWithInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix, first, middle, second, suffix. */
    public static String concatWithInts(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    /** A when over a sealed set met a value with no branch. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
