/*
 * Stores three scaled floats, each as its raw bits duplicated into a long.
 */
package unnamed;

public final class PackedVec3 {
    public final long first;
    public final long second;
    public final long third;

    // Each field packs the same scaled float into both 32-bit halves
    public PackedVec3(float scale, float firstValue, float secondValue, float thirdValue) {
        float scaledFirst = firstValue * scale;
        // The mask stops sign extension of the int from filling the high half. Scale 2 and value
        // 1.5 give 3.0f, whose bits are 0x40400000, so the field is 0x4040000040400000.
        this.first = (Float.floatToRawIntBits(scaledFirst) & 4294967295L) | (((long) Float.floatToRawIntBits(scaledFirst)) << 32);
        float scaledSecond = secondValue * scale;
        this.second = (Float.floatToRawIntBits(scaledSecond) & 4294967295L) | (((long) Float.floatToRawIntBits(scaledSecond)) << 32);
        float scaledThird = thirdValue * scale;
        this.third = (Float.floatToRawIntBits(scaledThird) & 4294967295L) | (((long) Float.floatToRawIntBits(scaledThird)) << 32);
    }
}
