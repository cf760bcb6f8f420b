/*
 * The coroutine scope of a composition: coroutines launched in it run in the composition's effect
 * context, so they end with it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CompositionScope implements CoroutineScope {
    private final CoroutineContext context;

    public CompositionScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
