/*
 * The content of a card: the caller's content, composed in the card's scope inside the card's
 * content padding (kind 0 Material, 1 COUI).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ScreenContentLambda implements TripleFunction, FunctionMarker {
    public final PaddingValues contentPadding;
    public final ComposableLambdaImpl content;
    public final byte kind;

    public ScreenContentLambda(PaddingValues contentPadding, ComposableLambdaImpl content, byte kind) {
        this.contentPadding = contentPadding;
        this.content = content;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        content.invoke(scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
