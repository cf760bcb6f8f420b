/*
 * Two roles. With a kind (0 Material, 2 COUI) it is the top bar of an expandable page: the title,
 * then the page's controller content. Built with the changed word it is the restart block of
 * ComponentWrappers.expandableItem, which replays the call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ExpandableItemLambda implements Function2, FunctionMarker {
    public final String title;
    public final boolean expanded;
    public final Object scrollBehavior;
    public final ComposableLambdaImpl contentController;
    public final ComposableLambdaImpl body;
    public final int changed;
    /** 0 or 2: a top bar; -1: the restart block. */
    public final byte kind;

    public ExpandableItemLambda(boolean expanded, String title, Object scrollBehavior, ComposableLambdaImpl contentController, byte kind) {
        this.expanded = expanded;
        this.title = title;
        this.scrollBehavior = scrollBehavior;
        this.contentController = contentController;
        this.body = null;
        this.changed = 0;
        this.kind = kind;
    }

    public ExpandableItemLambda(String title, boolean expanded, ComposableLambdaImpl contentController, ComposableLambdaImpl body, int changed) {
        this.title = title;
        this.expanded = expanded;
        this.scrollBehavior = null;
        this.contentController = contentController;
        this.body = body;
        this.changed = changed;
        this.kind = -1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (kind == -1) {
            ComponentWrappers.expandableItem(title, expanded, contentController, body, (Composer) composer,
                    RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
        }
        LeafElements.emitText((Composer) composer, title);
        if (contentController != null) {
            contentController.invoke((Composer) composer, 0);
        }
        return Unit.INSTANCE;
    }
}
