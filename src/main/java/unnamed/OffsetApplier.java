/*
 * Bundles four separate roles that share the fields target, offset and depth, whose meaning
 * depends on the constructor used. With a String it is a bounded recursive-descent JSON parser:
 * offset holds the input length, depth is the read cursor, and parseJson drives parseValue, which
 * recurses through parseString, matchLiteral and skipWhitespace. Wrapping an Applier, it forwards
 * every call and adds offset to index arguments only while depth is zero; down raises depth and up
 * lowers it. Wrapping an IntCodec, it forwards encode and decode and runs IndexMath checks for arguments
 * within a range. With no arguments it collects WorkoutRecord objects in a LinkedHashMap.
 */
package unnamed;

import androidx.compose.runtime.Applier;

import java.io.IOException;
import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;

import org.json.JSONException;

public final class OffsetApplier implements Applier<Object>, IntCodec {
    /**
     * Holds the JSON input String, the wrapped Applier or IntCodec, or the LinkedHashMap of workouts,
     * depending on the constructor; each method casts it to the type it expects, so calling a
     * method meant for another role throws ClassCastException.
     */
    public final Object target;
    /**
     * Parser: end of input (the string length). Applier wrapper: shift added to indices at top level.
     * IntCodec wrapper: upper bound for checked decode arguments. Workout cache: count of builds
     * that threw.
     */
    public int offset;
    /**
     * Parser: read cursor, starting at 0. Applier wrapper: count of downs not yet matched by up.
     * IntCodec wrapper: upper bound for checked encode arguments. Workout cache: count of builds
     * that returned null.
     */
    public int depth;

    public OffsetApplier(String string) {
        this.target = string;
        // The limit is fixed here while depth starts at 0, so parsing covers the whole string.
        this.offset = string.length();
    }

    /**
     * Writes the string as a double-quoted JSON string literal; a null string yields just the two
     * quotes, and characters from 32 up, including non-ASCII, are copied unchanged.
     */
    public static void appendQuoted(StringBuilder stringBuilder, String string) {
        stringBuilder.append('"');
        if (string != null) {
            for (int i = 0; i < string.length(); i++) {
                char ch = string.charAt(i);
                switch (ch) {
                    case '\b':
                        stringBuilder.append("\\b");
                        break;
                    case '\t':
                        stringBuilder.append("\\t");
                        break;
                    case '\n':
                        stringBuilder.append("\\n");
                        break;
                    case '\f':
                        stringBuilder.append("\\f");
                        break;
                    case '\r':
                        stringBuilder.append("\\r");
                        break;
                    default:
                        if (ch == '"') {
                            stringBuilder.append("\\\"");
                        } else if (ch == '\\') {
                            stringBuilder.append("\\\\");
                        } else if (ch < 32) {
                            stringBuilder.append(String.format("\\u%04x", (int) ch));
                        } else {
                            stringBuilder.append(ch);
                        }
                }
            }
        }
        stringBuilder.append('"');
    }

    public static Object parseJson(String json) {
        // Rejects null, empty and inputs longer than 0x40000 (262144) characters before any
        // parsing work.
        if (json == null || json.isEmpty() || json.length() > 0x40000) return null;
        OffsetApplier parser = new OffsetApplier(json);
        int length = parser.offset;
        parser.skipWhitespace();
        // Input made only of whitespace returns null.
        if (parser.depth >= length) return null;
        Object value = parser.parseValue(0);
        // A null here means a syntax error; a top-level JSON null comes back as
        // NullMarker.INSTANCE and is returned as it is, unlike nested nulls.
        if (value == null) return null;
        parser.skipWhitespace();
        // All input except trailing whitespace must be consumed, so "1 2" or "[1]x" return null
        // even though a first value parsed.
        if (parser.depth != length) return null;
        return value;
    }

    /**
     * Index arguments of insertTopDown, insertBottomUp and remove are shifted by offset only at
     * depth 0; e.g. with offset 5, insertTopDown(2, x) is forwarded as insertTopDown(7, x) at depth
     * 0, but as insertTopDown(2, x) after one down.
     */
    @Override
    public final void insertTopDown(int n, Object obj) {
        ((Applier) this.target).insertTopDown(n + (this.depth == 0 ? this.offset : 0), obj);
    }

    @Override
    public final void down(Object obj) {
        // Each down raises depth, which switches off the index shift until the matching up.
        this.depth++;
        ((Applier) this.target).down(obj);
    }

    @Override
    public final void clear() {
        ((Applier) this.target).clear();
    }

    @Override
    public final void insertBottomUp(int n, Object obj) {
        ((Applier) this.target).insertBottomUp(n + (this.depth == 0 ? this.offset : 0), obj);
    }

    @Override
    public final void move(int n, int n2, int n3) {
        // The first two indices receive the same shift and the third passes through unchanged;
        // with offset 5 at depth 0, move(2, 3, 1) becomes move(7, 8, 1).
        int offset = this.depth == 0 ? this.offset : 0;
        ((Applier) this.target).move(n + offset, n2 + offset, n3);
    }

    @Override
    public final Object getCurrent() {
        return ((Applier) this.target).getCurrent();
    }

    @Override
    public final void remove(int n, int n2) {
        ((Applier) this.target).remove(n + (this.depth == 0 ? this.offset : 0), n2);
    }

    @Override
    public final int encode(int value) {
        int encoded = ((IntCodec) this.target).encode(value);
        // Only results for arguments from 0 to depth, inclusive, are passed to
        // IndexMath.checkEncoded together with offset; the encoded value is returned in every
        // case.
        if (value >= 0 && value <= this.depth) {
            IndexMath.checkEncoded(encoded, this.offset, value);
        }
        return encoded;
    }

    /**
     * Stores the second argument in offset and the third in depth, which then act as the bounds
     * for the decode and encode checks respectively.
     */
    public OffsetApplier(IntCodec offset, int depth, int i) {
        this.target = offset;
        this.offset = depth;
        this.depth = i;
    }

    /**
     * depth starts at 0, so the shift applies until the first down.
     */
    public OffsetApplier(Applier target, int offset) {
        this.target = target;
        this.offset = offset;
    }

    /**
     * Prepares the map that cacheEntry fills; offset and depth start at 0 and serve as counters.
     */
    public OffsetApplier() {
        this.target = new LinkedHashMap<>();
    }

    @Override
    public final void up() {
        // An up with no matching down is reported through Check.fail before depth is decremented.
        if (this.depth <= 0) {
            Check.fail("OffsetApplier up called with no corresponding down");
        }
        this.depth--;
        ((Applier) this.target).up();
    }

    @Override
    public final int decode(int i) {
        int iDecode = ((IntCodec) this.target).decode(i);
        // Mirrors encode with the roles swapped: arguments from 0 to offset are checked, passing
        // depth to IndexMath.checkDecoded.
        if (i >= 0 && i <= this.offset) {
            IndexMath.checkDecoded(iDecode, this.depth, i);
        }
        return iDecode;
    }

    @Override
    public final void apply(Function2 function, Object obj) {
        ((Applier) this.target).apply(function, obj);
    }

    /**
     * Valid only on an instance built with the no-argument constructor, since target is cast to
     * LinkedHashMap.
     */
    public final void cacheEntry(WorkoutTask ps) {
        try {
            WorkoutRecord workout = ps.buildWorkout();
            // A null workout is only counted in depth; otherwise the record is keyed by type plus
            // ":" plus startMillis, so a repeat of the same pair replaces the earlier value but
            // keeps its original place in iteration order.
            if (workout == null) {
                depth++;
            } else {
                ((LinkedHashMap) target).put(workout.type + ":" + workout.startMillis, workout);
            }
        } catch (IllegalArgumentException | DateTimeException | IOException | JSONException ignored) {
            // Only the four listed exception types are counted in offset and swallowed; any other
            // exception still reaches the caller.
            offset++;
        }
    }

    public final Object matchLiteral(Object result, String literal) {
        // On a mismatch the cursor is left unchanged and null signals failure. Only the literal
        // itself is consumed, so "truex" leaves "x" for the caller to reject.
        if (((String) target).startsWith(literal, depth)) {
            depth += literal.length();
            return result;
        }
        return null;
    }

    /**
     * Must be called with the cursor on the opening quote, which this increment skips; on success
     * the cursor ends just past the closing quote. Any failure returns null and leaves the cursor
     * mid-string.
     */
    public final String parseString() {
        String json = (String) target;
        int limit = offset;
        depth++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            // Reaching the end before a closing quote, as in an unterminated "abc, fails.
            if (depth >= limit) return null;
            char c = json.charAt(depth++);
            if (c == '"') return sb.toString();
            if (c == '\\') {
                if (depth >= limit) return null;
                c = json.charAt(depth++);
                switch (c) {
                    case '"':
                    case '\\':
                    case '/':
                        sb.append(c);
                        break;
                    case 'n':
                        sb.append('\n');
                        break;
                    case 'r':
                        sb.append('\r');
                        break;
                    case 't':
                        sb.append('\t');
                        break;
                    case 'b':
                        sb.append('\b');
                        break;
                    case 'f':
                        sb.append('\f');
                        break;
                    case 'u':
                        if (depth + 4 > limit) return null;
                        int cp = 0;
                        for (int i = 0; i < 4; i++) {
                            int hex = Character.digit(json.charAt(depth++), 16);
                            if (hex < 0) return null;
                            cp = (cp << 4) | hex;
                        }
                        sb.append((char) cp);
                        break;
                    default:
                        // Any other escaped character, e.g. \x, makes the whole string invalid.
                        return null;
                }
            } else {
                // Raw control characters below 0x20 are not allowed inside strings, so a literal
                // newline must be written as an escape.
                if (c < 0x20) return null;
                sb.append(c);
            }
        }
    }

    // Returns null on failure; a JSON null is returned as NullMarker.INSTANCE.
    public final Object parseValue(int level) {
        String json = (String) target;
        int limit = offset;
        // level counts container nesting from 0; a value at a level above 16 is rejected, which
        // bounds recursion depth for deeply nested input.
        if (level > 16 || depth >= limit) return null;
        // The first character alone selects the value type; the caller must already have skipped
        // any leading whitespace.
        char c = json.charAt(depth);
        switch (c) {
            case '"':
                return parseString();
            case 't':
                return matchLiteral(Boolean.TRUE, "true");
            case 'f':
                return matchLiteral(Boolean.FALSE, "false");
            case 'n':
                return matchLiteral(NullMarker.INSTANCE, "null");
            case '[':
                int nested = level + 1;
                depth++;
                skipWhitespace();
                ArrayList<Object> arr = new ArrayList<>();
                // An empty array is handled first, because the loop below requires a value before
                // each closing bracket or comma, which makes "[1,]" fail.
                if (depth < limit && json.charAt(depth) == ']') {
                    depth++;
                    return arr;
                }
                while (depth < limit) {
                    skipWhitespace();
                    Object val = parseValue(nested);
                    if (val == null) return null;
                    // Nested JSON nulls are stored as Java null, so the marker never appears
                    // inside a returned list or map.
                    arr.add(val == NullMarker.INSTANCE ? null : val);
                    skipWhitespace();
                    if (depth >= limit) return null;
                    char next = json.charAt(depth++);
                    if (next == ']') return arr;
                    if (next != ',') return null;
                }
                // Falling out of the loop means the input ended before the closing bracket, as in
                // "[1,".
                return null;
            case '{':
                int nested2 = level + 1;
                depth++;
                skipWhitespace();
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                if (depth < limit && json.charAt(depth) == '}') {
                    depth++;
                    return map;
                }
                while (depth < limit) {
                    skipWhitespace();
                    // Keys must be JSON strings; an unquoted key such as {a:1} returns null.
                    if (depth >= limit || json.charAt(depth) != '"') return null;
                    String key = parseString();
                    if (key == null) return null;
                    skipWhitespace();
                    if (depth >= limit || json.charAt(depth) != ':') return null;
                    depth++;
                    skipWhitespace();
                    Object val = parseValue(nested2);
                    if (val == null) return null;
                    // A repeated key overwrites the earlier value while keeping the key's first
                    // position in the map.
                    map.put(key, val == NullMarker.INSTANCE ? null : val);
                    skipWhitespace();
                    if (depth >= limit) return null;
                    char next = json.charAt(depth++);
                    if (next == '}') return map;
                    if (next != ',') return null;
                }
                return null;
            default:
                // Follows JSON number syntax: an optional minus, then either a single 0 or a digit
                // 1-9 followed by more digits, then an optional fraction and an optional exponent.
                if (c == '-' || (c >= '0' && c <= '9')) {
                    int start = depth;
                    if (depth < limit && json.charAt(depth) == '-') depth++;
                    if (depth >= limit) return null;
                    // After a leading 0 no more integer digits are read, so "01" stops after the 0
                    // and the leftover 1 later causes a failure.
                    if (json.charAt(depth) == '0') {
                        depth++;
                    } else if (json.charAt(depth) >= '1' && json.charAt(depth) <= '9') {
                        while (depth < limit && json.charAt(depth) >= '0' && json.charAt(depth) <= '9') {
                            depth++;
                        }
                    } else {
                        return null;
                    }
                    boolean isFloat = false;
                    if (depth < limit && json.charAt(depth) == '.') {
                        isFloat = true;
                        depth++;
                        int fracStart = depth;
                        while (depth < limit && json.charAt(depth) >= '0' && json.charAt(depth) <= '9') {
                            depth++;
                        }
                        // A fraction or exponent with no digits, such as "1." or "2e+", is
                        // rejected.
                        if (depth == fracStart) return null;
                    }
                    if (depth < limit && (json.charAt(depth) == 'e' || json.charAt(depth) == 'E')) {
                        isFloat = true;
                        depth++;
                        if (depth < limit && (json.charAt(depth) == '+' || json.charAt(depth) == '-')) depth++;
                        int expStart = depth;
                        while (depth < limit && json.charAt(depth) >= '0' && json.charAt(depth) <= '9') {
                            depth++;
                        }
                        if (depth == expStart) return null;
                    }
                    String numStr = json.substring(start, depth);
                    try {
                        // Plain integers become Long, and anything with a fraction or exponent
                        // becomes Double. An integer too large for long makes Long.valueOf throw,
                        // so it falls back to Double; e.g. 9223372036854775808 becomes
                        // 9.223372036854776E18.
                        return isFloat ? Double.valueOf(numStr) : Long.valueOf(numStr);
                    } catch (NumberFormatException e) {
                        try {
                            return Double.valueOf(numStr);
                        } catch (NumberFormatException ex) {
                            return null;
                        }
                    }
                }
                return null;
        }
    }

    /**
     * Advances the cursor past spaces, tabs, carriage returns and newlines only, and never beyond
     * offset.
     */
    public final void skipWhitespace() {
        while (this.depth < this.offset) {
            char charAt = ((String) this.target).charAt(this.depth);
            if (charAt != ' ' && charAt != '\t' && charAt != '\r' && charAt != '\n') {
                return;
            }
            this.depth++;
        }
    }
}
