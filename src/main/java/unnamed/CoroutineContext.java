/*
 * The project's own coroutine context: a set of elements found by key. get gives the element under
 * a key or null, fold visits the elements from left to right, plus joins two contexts (the right
 * one's element wins under a shared key) and minusKey drops the element under a key.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    Cancellable get(ContextKey key);

    Object fold(Object initial, Function2 operation);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(ContextKey key);
}
