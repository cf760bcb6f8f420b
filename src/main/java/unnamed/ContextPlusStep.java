/*
 * Folding step of CoroutineContext.plus: each element of the added context replaces the element
 * under the same key in the accumulated context and goes to its right end.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContextPlusStep implements Function2<Object, Object, Object> {

    @Override
    public Object invoke(Object acc, Object element) {
        Cancellable added = (Cancellable) element;
        CoroutineContext removed = ((CoroutineContext) acc).minusKey(added.getKey());
        return removed == EmptyCoroutineContext.INSTANCE ? added : new CombinedContext(added, removed);
    }
}
