/*
 * A text field's content padding (ColorTints.TextField's contentPadding) packed in a long as two dp
 * floats, the way MapUtils.offsetOf packs a pair: the horizontal padding (each side) in the high
 * 32 bits, the vertical one in the low 32 bits.
 */
package unnamed;

public final class PaddingCalc {
    private PaddingCalc() {
    }

    public static float horizontal(long padding) {
        return Float.intBitsToFloat((int) (padding >> 32));
    }

    public static float vertical(long padding) {
        return Float.intBitsToFloat((int) (padding & 4294967295L));
    }
}
