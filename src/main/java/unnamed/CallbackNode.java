/*
 * Modifier node that invokes its callback with the draw scope on each dispatch and then flushes
 * that scope (finishDrawing).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackNode extends ModifierNode implements DispatchTarget {
    public Function1 callback;

    @Override
    public final void onDispatch(ContentDrawScope y) {
        this.callback.invoke(y);
        y.finishDrawing();
    }
}
