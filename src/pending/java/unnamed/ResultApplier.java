/*
 * Reads a ResultHolder from slot 0 of args, appends it to the catalog's list, then passes it to
 * the catalog's subscriber.
 */
package unnamed;

public final class ResultApplier extends Dimensions {
    /**
     * DEFAULT is a shared instance built with 0, 1, 1.
     */
    public static final ResultApplier DEFAULT = new ResultApplier(0, 1, 1);

    public ResultApplier(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void apply(Args args, Applier applier, Canvas2 canvas2, DeviceCatalog deviceCatalog, ItemSource arrayMemory) {
        // The list append happens before the subscriber call, so the holder is already recorded
        // when accept runs.
        ResultHolder holder = (ResultHolder) args.get(0);
        ObjectArrayList objectArrayList = (ObjectArrayList) deviceCatalog.nameMethod;
        objectArrayList.add(holder);
        ((FlowSubscriber) deviceCatalog.expandCapabilityMethod).accept(holder);
    }
}
