/*
 * Wraps a flag test as a Kotlin `Function1` that checks one bit on a `FlagSource`.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FlagPredicate implements Function1 {
    public final byte kind;
    public final byte argument;

    public FlagPredicate(int argument, byte kind) {
        this.kind = kind;
        // Narrowed to a byte, so values outside -128 to 127 wrap.
        this.argument = (byte) argument;
    }

    @Override
    public final Object invoke(Object it) {
        byte kind = this.kind;
        byte bit = this.argument;
        FlagSource owner = (FlagSource) it;
        boolean result;
        // Every kind makes the same `hasFlag(bit)` call, so `kind` does not change the result.
        switch (kind) {
            case 0:
                result = owner.hasFlag(bit);
                break;
            case 1:
                result = owner.hasFlag(bit);
                break;
            case 2:
                result = owner.hasFlag(bit);
                break;
            default:
                result = owner.hasFlag(bit);
        }

        return result;
    }
}
