/*
 * A Dimensions subclass whose apply passes arguments 0 and 1 to the applier's applyPair. PAIR is a
 * shared instance built with 2, 0 and 2.
 */
package unnamed;

import androidx.compose.runtime.Applier;

public final class PairOperation extends Dimensions {
    public static final PairOperation PAIR = new PairOperation(2, 0, 2);

    public PairOperation(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.Dimensions
    public final void apply(Args args, Applier applier, Canvas2 canvas2, DeviceCatalog deviceCatalog, ItemSource itemSource) {
        applier.applyPair(args.getArg(0), args.getArg(1));
    }
}
