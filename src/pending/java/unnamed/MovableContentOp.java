/*
 * Singleton operation that reads four arguments by slot: content state at 0, composition at 1 and
 * two group references at 2 and 3. It asks the composition to resolve the movable state for the
 * group at slot 2, then reports that the state could not be resolved.
 */
package unnamed;

public final class MovableContentOp extends Dimensions {
    public static final MovableContentOp INSTANCE = new MovableContentOp(0, 4, 1);

    @Override
    public final void apply(Args args, TreeApplier applier, Canvas2 canvas, DeviceCatalog catalog, ItemSource source) {
        ContentReference group = (ContentReference) args.getObject(2);
        ContentReference nestedGroup = (ContentReference) args.getObject(3);
        CompositionHandle composition = (CompositionHandle) args.getObject(1);
        ContentState content = (ContentState) args.getObject(0);
        composition.resolveMovableState(group);
        Check.error("Could not resolve state for movable content");
        ErrorReporter.unreachable();
    }

    public MovableContentOp(int a, int b, int c) {
        super(a, b, c);
    }
}
