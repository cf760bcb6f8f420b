/*
 * Four fixed operations that read their inputs from Args and act on a NodeApplier, the
 * semanticTree and aotManager. Kind 0 creates a node, stores it and inserts it. Kind 1 inserts the
 * stored node. Kind 2 replaces a value at an anchor, and kind 3 replaces one at the root.
 * createKey reports which anchor an operation reads.
 */
package unnamed;

public final class ActionType extends Dimensions {
    /**
     * The two constructor numbers match what apply reads: every kind reads one int, kinds 0 and 2
     * read two objects, and kinds 1 and 3 read one.
     */
    public static final ActionType WRITE_VALUE = new ActionType(1, 2, (byte) 0);
    public static final ActionType READ_VALUE = new ActionType(1, 1, (byte) 1);
    public static final ActionType WRITE_NODE = new ActionType(1, 2, (byte) 2);
    public static final ActionType DELETE_NODE = new ActionType(1, 1, (byte) 3);
    public final byte kind;

    public ActionType(int i, int i2, byte b) {
        super(i, i2);
        this.kind = b;
    }

    @Override // unnamed.Dimensions
    public final void apply(Args args, NodeApplier applier, Canvas2 semanticTree, DeviceCatalog aotManager, ItemSource eventInfo) {
        switch (this.kind) {
            case 0: {
                // Create the node, store it at the anchor and insert it top-down
                Object vertex = ((ValueProvider) args.getObject(0)).get();
                LeafSource anchor = (LeafSource) args.getObject(1);
                int insertIndex = args.getInt(0);
                // getClass throws on a null anchor before the tree is touched.
                anchor.getClass();
                semanticTree.setValue(semanticTree.resolveId(anchor), vertex);
                applier.insertAt(insertIndex, vertex);
                applier.push(vertex);
                return;
            }
            case 1: {
                // Insert the node stored at the anchor bottom-up
                LeafSource anchor = (LeafSource) args.getObject(0);
                int insertIndex = args.getInt(0);
                applier.beginUpdate();
                anchor.getClass();
                applier.replaceAt(insertIndex, semanticTree.readValue(semanticTree.resolveId(anchor)));
                return;
            }
            case 2: {
                Object data = args.getObject(0);
                LeafSource anchor = (LeafSource) args.getObject(1);
                int slotIndex = args.getInt(0);
                // A new ResultHolder is added to the list and subscribed before it is stored.
                if (data instanceof ResultHolder) {
                    ResultHolder remembered = (ResultHolder) data;
                    ((RememberedList) aotManager.nameMethod).add(remembered);
                    ((FlowSubscriber) aotManager.expandCapabilityMethod).subscribe(remembered);
                }
                // Whatever updateValue returns is passed on: a ResultHolder goes to recordChange,
                // a RecomposeScopeImpl is released, and anything else is dropped.
                Object updatedValue = semanticTree.updateValue(semanticTree.resolveId(anchor), slotIndex, data);
                if (updatedValue instanceof ResultHolder) {
                    aotManager.recordChange((ResultHolder) updatedValue);
                } else if (updatedValue instanceof RecomposeScopeImpl) {
                    ((RecomposeScopeImpl) updatedValue).release();
                }
                return;
            }
            // Handles DELETE_NODE and any other kind. It works like kind 2, but at
            // semanticTree.rootId and without an anchor argument.
            default: {
                Object objectToCapture = args.getObject(0);
                int slotIndex = args.getInt(0);
                if (objectToCapture instanceof ResultHolder) {
                    ResultHolder remembered = (ResultHolder) objectToCapture;
                    ((RememberedList) aotManager.nameMethod).add(remembered);
                    ((FlowSubscriber) aotManager.expandCapabilityMethod).subscribe(remembered);
                }
                Object updatedValue = semanticTree.updateValue(semanticTree.rootId, slotIndex, objectToCapture);
                if (updatedValue instanceof ResultHolder) {
                    aotManager.recordChange((ResultHolder) updatedValue);
                } else if (updatedValue instanceof RecomposeScopeImpl) {
                    ((RecomposeScopeImpl) updatedValue).release();
                }
                return;
            }
        }
    }

    @Override // unnamed.Dimensions
    public final LeafSource createKey(Args args) {
        // Kinds 0 and 1 report the anchor they read in apply, object 1 and object 0 respectively.
        // The other kinds use the Dimensions default.
        switch (this.kind) {
            case 0:
                return (LeafSource) args.getObject(1);
            case 1:
                return (LeafSource) args.getObject(0);
            default:
                return super.createKey(args);
        }
    }
}
