/*
 * A semantics properties block chosen by kind. Kind 24: the group of the watch image editor's
 * shape options is a selectable group (the toolkit's Modifier.selectableGroup), so that only
 * one of its options reads as selected.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlowScope implements Function1 {
    public final byte kind;

    public FlowScope(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object properties) {
        if (kind == 24) {
            ((NodeConfig) properties).set(PropKeys.SELECTABLE_GROUP, Unit.INSTANCE);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("FlowScope kind " + kind + " is not written yet");
    }
}
