/*
 * The trailing part of the about page's "检查更新" row: while a check or download runs (busy) a
 * button with the running step's caption that cancels it; otherwise the caption of the row's own
 * action (检测 / 重试).
 */
package unnamed;

import kotlin.Unit;

public final class UpdateActionButton implements TripleFunction {
    public final boolean busy;
    public final String actionText;
    public final ValueProvider onCancelClick;

    public UpdateActionButton(boolean busy, String actionText, ValueProvider onCancelClick) {
        this.busy = busy;
        this.actionText = actionText;
        this.onCancelClick = onCancelClick;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (busy) {
            LeafElements.emitButton(g, actionText, true, () -> onCancelClick.value());
        } else {
            LeafElements.emitText(g, actionText);
        }
        return Unit.INSTANCE;
    }
}
