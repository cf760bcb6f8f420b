/*
 * Packing step: an int moved into the high 32 bits of a long (the low half is zero).
 */
package unnamed;

public final class MessagePackerController {
    private MessagePackerController() {
    }

    public static long shiftToHighBits(int value) {
        return (long) value << 32;
    }
}
