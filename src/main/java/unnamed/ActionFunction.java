/*
 * Adapts a wrapped Function1 in one of five ways, chosen by kind: drawing then finishing, testing
 * a gesture node's target, registering a returned snapshot globally, passing a non-null Long
 * timeout, and unpacking the low half of a packed size.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ActionFunction implements Function1 {
	public final byte kind;
    public final Function1 action;

    public ActionFunction(final Function1 action, byte kind) {
		this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object objectItem) {
		byte kind = this.kind;
		Function1 function1 = this.action;
		switch (kind) {
			case 0:
				ContentDrawScope drawScope = (ContentDrawScope) objectItem;
				function1.invoke(drawScope);
				// finishDrawing runs only after the wrapped action returns normally.
				drawScope.finishDrawing();
				return Unit.INSTANCE;
			case 1:
				TraversableNode node = (TraversableNode) objectItem;
				Boolean value;
				if (node instanceof GestureNode) {
					value = ((Boolean) function1.invoke(((GestureNode) node).target)).booleanValue();
				} else {
					// A node that is not a GestureNode is reported, and the wrapped action is
					// never called for it.
					Checks.reportError("Node is not a GestureNode instance");
					value = null;
				}
				return value;
			case 2:
				StateSnapshot snapshot = (StateSnapshot) function1.invoke((FlowDispatcher) objectItem);
				// The returned snapshot's id is merged into the global snapshot while holding
				// FlowDefaults.lock.
				synchronized (FlowDefaults.lock) {
					FlowDefaults.globalSnapshot = FlowDefaults.globalSnapshot.withSnapshot(snapshot.getId());
				}
				return snapshot;
			case 3:
				Long timeout = (Long) objectItem;
				Objects.requireNonNull(timeout);
				return function1.invoke(timeout);
			default:
				// Only the low 32 bits of the packed size are passed, as an int. Example:
				// 0x0000000A00000014 passes 20.
				function1.invoke((int) (((PackedSize) objectItem).packed & 4294967295L));
				return Unit.INSTANCE;
		}
    }
}
