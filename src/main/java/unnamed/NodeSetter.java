/*
 * One update that a composition applies to the layout node it emitted (the toolkit's ComposeUiNode
 * setters: measure policy, modifier, composition locals, composite key hash). It is the
 * two-argument function (node, value) that ComposeUpdater.updateIfChanged runs on the node when the
 * value changed.
 */
package unnamed;

import java.util.function.BiConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NodeSetter implements Function2<Object, Object, Unit> {
    /** Stores value into the node; the node is always a LayoutNode. */
    private final BiConsumer<LayoutNode, Object> update;

    public NodeSetter(BiConsumer<LayoutNode, Object> update) {
        this.update = update;
    }

    @Override
    public Unit invoke(Object node, Object value) {
        update.accept((LayoutNode) node, value);
        return Unit.INSTANCE;
    }
}
