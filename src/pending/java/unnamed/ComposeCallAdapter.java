/*
 * A Function2 that replays a stored composable call when invoked with a Composer. Kind 0 calls
 * BooleanStates.a with DeltaProvider, ValueProvider and FlagSet arguments, and any other kind
 * calls tj2.e with String, aa1 and df arguments. Both set the low bit of changed before passing it
 * through xg0.U, and both pass content and defaults along.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallAdapter implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final jt content;
    public final int changed;
    public final byte defaults;

    public ComposeCallAdapter(Object first, Object second, Object third, jt content, int changed, int defaults, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.content = content;
        this.changed = changed;
        // Narrowed to byte, so values outside -128..127 wrap; for example, 256 becomes 0.
        this.defaults = (byte) defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int flags = xg0.U(this.changed | 1);
                BooleanStates.a((DeltaProvider) this.first, (ValueProvider) this.second, (FlagSet) this.third, this.content, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int flags = xg0.U(this.changed | 1);
                tj2.e((String) this.first, (aa1) this.second, (df) this.third, this.content, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
