/*
 * Builds and throws an IllegalArgumentException for an invalid UTF-8 byte, with the values in
 * lowercase hex.
 */
package unnamed;

public abstract class Utf8Errors {
    public static final Utf8ErrorFormatter FORMATTER = new Utf8ErrorFormatter((byte) 2);

    public static void throwBadUtf8(int byteValue, int offset) {
        char[] byteDigits = new char[2];
        for (int i = 0; i < 2; i++) {
            // Only the low eight bits are printed, so -1 appears as ff.
            byteDigits[1 - i] = Character.forDigit(byteValue & 15, 16);
            byteValue >>= 4;
        }
        String concat = "bad utf-8 byte ".concat(new String(byteDigits));
        char[] offsetDigits = new char[8];
        for (int i = 0; i < 8; i++) {
            // The offset becomes eight zero-padded hex digits, so byte 0xC3 at offset 10 gives
            // "bad utf-8 byte c3 at offset 0000000a".
            offsetDigits[7 - i] = Character.forDigit(offset & 15, 16);
            offset >>= 4;
        }
        throw new IllegalArgumentException(concat + " at offset " + new String(offsetDigits));
    }
}
