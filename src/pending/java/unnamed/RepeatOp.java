/*
 * Singleton operation that calls applier.step as many times as the int in argument slot 0.
 */
package unnamed;

public final class RepeatOp extends Dimensions {
    public static final RepeatOp INSTANCE = new RepeatOp(1, 0, 2);

    @Override
    public final void apply(Args args, TreeApplier applier, Canvas2 canvas, DeviceCatalog catalog, ItemSource source) {
        // A count of zero or less makes no steps.
        int count = args.getInt(0);
        int i = 0;

        while (i < count) {
            applier.step();
            ++i;
        }
    }

    public RepeatOp(int a, int b, int c) {
        super(a, b, c);
    }
}
