/*
 * Returns a fixed boolean chosen by a byte: 0 gives false, any other value gives true.
 */
package unnamed;

import java.util.function.BooleanSupplier;

public final class ByteFlagSupplier implements BooleanSupplier {
    public final byte flag;

    public ByteFlagSupplier(byte flag) {
        this.flag = flag;
    }

    @Override
    public final boolean getAsBoolean() {
        return switch (flag) {
            case 0 -> false;
            default -> true;
        };
    }
}
