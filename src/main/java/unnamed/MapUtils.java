/*
 * Packing helpers (a text range is two ints in one long, start high, end low; an offset is two
 * floats' bits, x high, y low) and read-only map steps: a new map with one key taken out, or one
 * pair added, leaving the given map as it was; and bindOwner, which ties a store of sync
 * checkpoints to its owner.
 */
package unnamed;

import android.content.SharedPreferences;

public final class MapUtils {
    private MapUtils() {
    }

    /** Runs a check now and gives its answer (SleepDndController's restore check). */
    public static boolean tryRun(java.util.function.BooleanSupplier check) {
        return check.getAsBoolean();
    }

    public static long packRange(int start, int end) {
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }

    /** The two ints packed the same way (first high, second low). */
    public static long packInts(int first, int second) {
        return packRange(first, second);
    }

    /** The packed range with both ends held within 0..length. */
    public static long clampToLength(int length, long range) {
        int start = Math.max(0, Math.min((int) (range >> 32), length));
        int end = Math.max(0, Math.min((int) range, length));
        return packRange(start, end);
    }

    /** Fails: the operation is not supported here. */
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static long pack(int first, int second) {
        return packRange(first, second);
    }

    public static long createRange(int start, int end) {
        return packRange(start, end);
    }

    /** An offset (x, y) packed as two float bit patterns. */
    public static long Offset(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    /**
     * The square that bounds a circle of the radius around the packed centre (the toolkit's
     * Rect(center, radius)): radius 2 around (5, 5) gives 3, 3, 7, 7.
     */
    public static ContentBounds Offset(float radius, long center) {
        float x = Float.intBitsToFloat((int) (center >> 32));
        float y = Float.intBitsToFloat((int) (center & 0xFFFFFFFFL));
        return new ContentBounds(x - radius, y - radius, x + radius, y + radius);
    }

    public static long offsetOf(float x, float y) {
        return Offset(x, y);
    }

    public static long coerceAtLeast(long value, long minimum) {
        return Math.max(value, minimum);
    }

    /** The capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    /** A new map holding map's entries and the pair (the pair's value wins). */
    public static java.util.Map plus(java.util.Map map, kotlin.Pair pair) {
        return kotlin.collections.MapsKt.plus(map, pair);
    }

    /** A new map holding map's entries but key (a toggle that is no longer pending). */
    public static java.util.Map removeKey(Object key, java.util.Map map) {
        return kotlin.collections.MapsKt.minus(map, key);
    }

    public static java.util.Map singletonMap(Object key, java.util.Map map) {
        return removeKey(key, map);
    }

    public static java.util.Map putEntry(Object key, java.util.Map map) {
        return removeKey(key, map);
    }

    /** Fails like a read-only collection asked to change. */
    public static void unsupportedOperation() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
    /**
     * The Wi-Fi push body for the watch (service 1, command 47): tag/length/value records, the
     * length in big-endian 7-bit groups (high bit: another byte follows), as the watch's reply is
     * read. Tag 1 SSID, 2 password (absent when open), 3 encode type, 4 hidden; a watch that declares
     * capability 241 also takes tag 5, the capabilities text. A network the watch can't join is
     * refused with IllegalArgumentException.
     */
    public static byte[] buildPayload(WifiNetwork network, boolean cap241) {
        if (!network.isSupported()) {
            throw new IllegalArgumentException("unsupported network");
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        putRecord(out, 1, network.ssid.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (network.encodeType != 0) {
            putRecord(out, 2, network.password.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        putRecord(out, 3, new byte[] {(byte) network.encodeType});
        putRecord(out, 4, new byte[] {(byte) (network.hidden ? 1 : 0)});
        if (cap241 && network.capabilities != null) {
            putRecord(out, 5, network.capabilities.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static void putRecord(java.io.ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        int length = value.length;
        if (length >= 1 << 14) {
            out.write(0x80 | (length >>> 14) & 127);
        }
        if (length >= 1 << 7) {
            out.write(0x80 | (length >>> 7) & 127);
        }
        out.write(length & 127);
        out.write(value, 0, value.length);
    }

    /**
     * Binds a store of sync checkpoints to its owner: when the stored owner (device grant, account
     * digest and the source's history digest) differs, every checkpoint is dropped and the new owner
     * stored, so checkpoints never carry over to another account or watch.
     */
    public static void bindOwner(SharedPreferences store, String grant, String account, String sourceDigest) {
        String owner = grant + ":" + account + ":" + sourceDigest;
        if (!owner.equals(store.getString("owner", null))) {
            store.edit().clear().putString("owner", owner).commit();
        }
    }

    /** The field's text and selection as the input method's extracted text (whole text, no partial range). */
    public static android.view.inputmethod.ExtractedText toExtractedText(TextFieldValue value) {
        android.view.inputmethod.ExtractedText extracted = new android.view.inputmethod.ExtractedText();
        extracted.text = value.text.text;
        extracted.startOffset = 0;
        extracted.partialStartOffset = -1;
        extracted.partialEndOffset = value.text.text.length();
        extracted.selectionStart = PackedTextRange.minIndex(value.selection);
        extracted.selectionEnd = PackedTextRange.maxIndex(value.selection);
        extracted.flags = value.text.text.contains("\n") ? 0 : android.view.inputmethod.ExtractedText.FLAG_SINGLE_LINE;
        return extracted;
    }
}
