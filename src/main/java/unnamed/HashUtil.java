/*
 * Hash steps and string builders shared by the value classes and scanners: each hash step adds
 * the hash of one field (0 for null) to the running value and multiplies by the factor.
 * instructionsOf walks the instructions of a dex method in order (an empty walk for a method
 * without code).
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public final class HashUtil {
    private HashUtil() {
    }

    /** (hash + Objects.hashCode(value)) * factor. */
    public static int combine(Object value, int hash, int factor) {
        return (hash + Objects.hashCode(value)) * factor;
    }

    public static int combineHash(Object value, int hash, int factor) {
        return combine(value, hash, factor);
    }

    public static int combineStringHash(String value, int hash, int factor) {
        return combine(value, hash, factor);
    }

    public static int mix(Object value, int hash, int factor) {
        return combine(value, hash, factor);
    }

    public static int mixHash(Object value, int hash, int factor) {
        return combine(value, hash, factor);
    }

    /** (hash + Float.hashCode(value)) * factor. */
    public static int hashFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    /** prefix + value, e.g. withPrefix("a", "duplicate element: ") is "duplicate element: a". */
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    /** The same join as withPrefix: prefix + value. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /** A builder holding start + middle + end, for the caller to go on appending. */
    public static StringBuilder buildPrefixed(String start, String middle, String end) {
        return new StringBuilder(start).append(middle).append(end);
    }

    /** Adds element to target and returns index + step: the update step of a copying loop. */
    public static <T> int addAndAdvance(T checked, Collection<? super T> target, T element, int index, int step) {
        target.add(element);
        return index + step;
    }

    public static Iterator<Countable2> instructionsOf(MethodDef method) {
        CodeBody code = method.getImplementation();
        return code == null ? Collections.<Countable2>emptyIterator() : code.getInstructions().iterator();
    }

    /** (hash + hashCode, or 0 for null) * factor. */
    public static int combineNullable(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    /** (hash + hashCode, or 0 for null) * factor. */
    public static int combineNullableStringHash(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    /** prefix followed by the string form of value. */
    public static String concatPrefix(Object value, String prefix) {
        return prefix + value;
    }

    /** first + second + third (a one-field toString). */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The five parts joined. */
    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /** The head followed by the four parts. */
    public static String concatTail(String head, String second, String third, String fourth, String fifth) {
        return head + second + third + fourth + fifth;
    }
}
