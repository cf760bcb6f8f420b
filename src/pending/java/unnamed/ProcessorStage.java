/*
 * A Dimensions stage with DEFAULT (0, 1, 1). apply looks up the CompositeHandle for the first
 * argument in the catalog's HandleMap. If one is found, it pushes the current nameMethod onto the
 * connectedModeValue list, creating the list on first use. It then replaces nameMethod with the
 * handle's pending value. A missing map or entry leaves the catalog unchanged.
 */
package unnamed;

import java.util.ArrayList;

public final class ProcessorStage extends Dimensions {
    public static final ProcessorStage DEFAULT = new ProcessorStage(0, 1, 1);

    public ProcessorStage(int n, int n2, int n3) {
        super(n, n2, n3);
    }

    @Override
    public final void apply(Args args, Applier applier, Canvas2 canvas, DeviceCatalog deviceCatalog, ItemSource itemSource) {
        RecomposeScopeImpl closeable2 = (RecomposeScopeImpl)args.get(0);
        HandleMap handleMap = (HandleMap)deviceCatalog.subModelMethod;
        CompositeHandle compositeHandle = handleMap != null ? (CompositeHandle)handleMap.get(closeable2) : null;
        if (compositeHandle != null) {
            ArrayList arrayList = (ArrayList)deviceCatalog.connectedModeValue;
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                deviceCatalog.connectedModeValue = arrayList;
            }
            arrayList.add((ObjectArrayList)(deviceCatalog.nameMethod));
            deviceCatalog.nameMethod = compositeHandle.pending;
        }
    }
}
