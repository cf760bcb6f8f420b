/*
 * A singleton operation that passes object slot 0 and object slot 1 of the TimeController to
 * trim.applyBlock. Slot 1 must hold a Function2, otherwise the cast throws ClassCastException. The
 * static instance passes 0, 2, 1 to Dimensions as its ints, objects and flags values.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SetContentOp extends Dimensions {
    public static final SetContentOp INSTANCE;

    @Override // unnamed.Dimensions
    public final void apply(TimeController timeController, trim trim, LDecorator lDecorator, DeviceCatalog deviceCatalog, OperationContext operationContext) {
        trim.applyBlock(timeController.objectAt(0), (Function2) timeController.objectAt(1));
    }

    public SetContentOp(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }

    static {
        SetContentOp setContentOp = new SetContentOp(0, 2, 1);
        INSTANCE = setContentOp;
    }
}
