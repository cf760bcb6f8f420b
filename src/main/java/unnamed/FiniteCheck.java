/*
 * Reports whether a packed long state differs from one marker value, ignoring the top bit of each
 * 32-bit half.
 */
package unnamed;

public final class FiniteCheck implements ValueProvider {
    public final byte mode;
    public final ParcelableMutableState source;

    public FiniteCheck(ParcelableMutableState source, byte mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object value() {
        ParcelableMutableState source = this.source;
        switch (mode) {
            case 0: {
                // Masking with 0x7fffffff7fffffff clears both top bits, so a half with that bit
                // set or clear matches the marker the same way.
                return (source.longValue() & 0x7fffffff7fffffffL) != 9205357640488583168L;
            }
            default: {
                return (source.longValue() & 0x7fffffff7fffffffL) != 9205357640488583168L;
            }
        }
    }
}
