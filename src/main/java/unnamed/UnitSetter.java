/*
 * Node setters told apart by kind. Kind 18 is applied with Unit to a layout node on every pass
 * (ComposeUpdater.recordUnitSideEffect); it asks nothing of the stand-in's nodes, which are not
 * drawn (see ComposeViewInstaller).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UnitSetter implements Function2<Object, Object, Unit> {
    public final byte kind;

    public UnitSetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object node, Object unit) {
        return Unit.INSTANCE;
    }
}
