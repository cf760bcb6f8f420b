/*
 * Shared helpers for generated-style value code: hash folding, string building for toString and
 * messages, list filling, and the SHA-256 digest behind the notification keys. A hash helper adds
 * the hash of one value to a running hash and multiplies by the factor, as in
 * (hash + value.hashCode()) * factor; the "Nullable" forms count null as 0, the others require a
 * value (combine, combineHash, mix and mixHash also count null as 0). A message helper given (value, prefix) returns prefix followed by the value.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.List;

public final class HashUtil {
    private HashUtil() {
    }

    // Hash folding, (value, hash, factor).

    public static int addHash(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static int addNullableHash(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int combine(Object value, int hash, int factor) {
        return (hash + Objects.hashCode(value)) * factor;
    }

    public static int combine(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int combineNullable(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int combineFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int combineFloatHash(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int floatHash(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int hashFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int mixFloatHash(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int combineHash(Object value, int hash, int factor) {
        return (hash + Objects.hashCode(value)) * factor;
    }

    public static int combineHashNullable(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int combineNullableStringHash(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int combineStringHash(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static int hashRequired(Object value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    public static int hashNullable(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int mix(Object value, int hash, int factor) {
        return (hash + Objects.hashCode(value)) * factor;
    }

    public static int mixHash(Object value, int hash, int factor) {
        return (hash + Objects.hashCode(value)) * factor;
    }

    // List filling.

    /** Adds item to list and returns index + step (a counted fill loop's step). */
    public static <T> int addAndAdvance(T checked, Collection<? super T> target, T element, int index, int step) {
        target.add(element);
        return index + step;
    }

    public static int appendAndAdvance(Object item, List list, Object same, int index, int step) {
        list.add(item);
        return index + step;
    }

    /** Adds item to list and returns a read-only view of the list. */
    public static List appendUnmodifiable(Object item, List list, Object same, List sameList) {
        list.add(item);
        return Collections.unmodifiableList(list);
    }

    /** A read-only list of the items, in order. */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return kotlin.collections.CollectionsKt.listOf(items);
    }

    // Messages: prefix followed by the value.

    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static String concatPrefix(Object value, String prefix) {
        return prefix + value;
    }

    public static String messageFor(Object value, String prefix) {
        return prefix + value;
    }

    /** prefix, first, middle, second. */
    public static String concatInts(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    // String building: forms that start a builder return it, forms given a builder finish it.

    public static String concat(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concat3(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concatStrings(String a, Object b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String wrap(String a, Object b, String c) {
        return a + b + c;
    }

    public static String appendOverloads(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concat(StringBuilder sb, Object b, String c) {
        return sb.append(b).append(c).toString();
    }

    public static String finish(StringBuilder sb, Object b, String c) {
        return sb.append(b).append(c).toString();
    }

    public static StringBuilder buildPrefixed(String a, Object b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder startBuilder(String a, Object b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** A builder holding the parts in order. */
    public static StringBuilder builderOf(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder concat(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startBuilder(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder describe(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatFirst(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatFive(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatToBuilder(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder beginFields(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startJoin(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilder(Object a, String b, Object c, String d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder appendFields(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    public static String concat(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String closeFields(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String concatRest(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String concatTail(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String finishJoin(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    // Dex code.

    /**
     * The instructions of a dex method in order (none for a method without code); always a
     * ComputingIterator, as the scanners cast it.
     */
    public static Iterator<DecodedInsn> instructionsOf(MethodDef method) {
        CodeBody code = method.getImplementation();
        if (code == null) {
            return new ComputingIterator<DecodedInsn>(null, 0) {
                @Override
                public DecodedInsn computeNext(DecodeCursor cursor) {
                    state = 3;
                    return null;
                }
            };
        }
        return code.getInstructions().iterator();
    }

    /** The same walk as instructionsOf. */
    public static Iterator<DecodedInsn> iteratorOf(MethodDef method) {
        return instructionsOf(method);
    }

    /** The same walk as instructionsOf. */
    public static Iterator<DecodedInsn> iterateOf(MethodDef method) {
        return instructionsOf(method);
    }

    // Other.

    /**
     * The ordinal of an enum value stored as an int, where a stored value is ordinal + 1 and 0
     * stands for null: ordinal(7) is 6.
     */
    public static int ordinal(int stored) {
        if (stored == 0) {
            throw null;
        }
        return stored - 1;
    }

    /** SHA-256 of the UTF-8 text as 64 lowercase hex digits. */
    public static String digest(String text) {
        return HookBuilder.sha256Hex(text.getBytes(StandardCharsets.UTF_8));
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

    /**
     * Ends a save made on the draw context's canvas: restores the canvas and puts the saved size
     * back (the finally step of a clipped or transformed draw).
     */
    public static void restoreCanvas(Canvas2 drawContext, long savedSize) {
        drawContext.getFrameC().restore();
        drawContext.setFrameD(savedSize);
    }

    /**
     * The composer's key-hash update of the node being emitted; updateInt and updateHash are the
     * compiled code's names for NodeUpdates.setKeyHash.
     */
    public static void updateInt(int keyHash, Composer composer, NodeSetter setter, Composer sideEffectComposer) {
        NodeUpdates.setKeyHash(keyHash, composer, setter, sideEffectComposer);
    }

    public static void updateHash(int keyHash, Composer composer, NodeSetter setter, Composer sideEffectComposer) {
        updateInt(keyHash, composer, setter, sideEffectComposer);
    }
}
