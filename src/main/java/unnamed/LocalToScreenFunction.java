/*
 * Function reference that maps a matrix from local to screen coordinates through the layout
 * transform held in the node's layout state. The matrix values are changed in place; nothing
 * happens when the state holds null or a detached transform, and Unit is returned either way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LocalToScreenFunction extends FunctionReferenceImpl implements Function1 {
    public final InputNode node;

    public LocalToScreenFunction(InputNode inputNode) {
        super(1, AnimatableFactory.class, "localToScreen", "startInput$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter$LegacyPlatformTextInputNode;[F)V", 0);
        this.node = inputNode;
    }

    @Override
    public final Object invoke(Object obj) {
        float[] values = ((MatrixHolder) obj).values;
        LayoutTransform layoutTransform = (LayoutTransform) this.node.layoutState.getValue();
        if (layoutTransform != null) {
            if (!layoutTransform.isAttached()) {
                layoutTransform = null;
            }
            if (layoutTransform != null) {
                layoutTransform.localToScreen(values);
            }
        }
        return Unit.INSTANCE;
    }
}
