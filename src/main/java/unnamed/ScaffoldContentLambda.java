/*
 * The content of an expandable page's scaffold: the page body, under the scaffold's padding
 * (kind 1 COUI, 2 Material).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ScaffoldContentLambda implements TripleFunction, FunctionMarker {
    public final ComposableLambdaImpl body;
    public final boolean expanded;
    public final Object scrollBehavior;
    public final byte kind;

    public ScaffoldContentLambda(ComposableLambdaImpl body, boolean expanded, Object scrollBehavior, byte kind) {
        this.body = body;
        this.expanded = expanded;
        this.scrollBehavior = scrollBehavior;
        this.kind = kind;
    }

    @Override
    public Object apply(Object padding, Object composer, Object changed) {
        body.invoke((Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
