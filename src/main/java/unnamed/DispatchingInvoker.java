/*
 * Single-argument callback whose behavior is picked by variant: place one child or a list of
 * children at the origin, cancel a target, release pending waiters with a failure, or map a matrix
 * to screen coordinates. target is cast to the type each variant expects, so the variant and
 * target must match when the object is constructed.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingInvoker implements Function1 {
    public final byte variant;
    public final Object target;

    public DispatchingInvoker(Object obj, byte b) {
        this.variant = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ChildPlacer.placeRelative((ChildPlacer) obj, (Placeable) this.target, 0, 0);
                return Unit.INSTANCE;
            case 1:
                ChildPlacer childPlacer2 = (ChildPlacer) obj;
                ArrayList arrayList = (ArrayList) this.target;
                // An empty list gives -1, so the loop is skipped; otherwise children are placed in
                // list order at offset 0,0.
                int size2 = arrayList.size() - 1;
                if (size2 >= 0) {
                    int i = 0;
                    while (true) {
                        ChildPlacer.placeRelative(childPlacer2, (Placeable) arrayList.get(i), 0, 0);
                        if (i == size2) {
                            break;
                        }
                        i++;
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ((CancelHandle) this.target).cancel();
                return Unit.INSTANCE;
            case 3:
                Throwable throwable = (Throwable) obj;
                CoroutineOwner coroutineOwner = (CoroutineOwner) this.target;
                BooleanState booleanState = coroutineOwner.pending;
                if (booleanState != null) {
                    booleanState.releaseAll(throwable);
                }
                // Clearing pending after the release means a second call finds null and releases
                // nothing twice.
                coroutineOwner.pending = null;
                return Unit.INSTANCE;
            default:
                float[] values = ((MatrixHolder) obj).values;
                LayoutTransform layoutTransform = (LayoutTransform) this.target;
                // A detached transform is skipped, leaving the matrix untouched.
                if (layoutTransform.isAttached()) {
                    ComposeHelpersKt.findRootNode(layoutTransform).mapToScreen(layoutTransform, values);
                }
                return Unit.INSTANCE;
        }
    }
}
