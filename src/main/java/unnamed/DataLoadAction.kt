/*
 * The save routines' block that reads the LSPosed service's state (AuthState.fetch) for them, run on
 * the IO dispatcher through withContext. Each caller has its own kind (the routine it belongs to);
 * every kind reads the same state. ResultBlock and DataLoadAction2 are the same block under the
 * names other routines use (the first with the same arguments, the second with the kind alone).
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DataLoadAction(val kind: Byte) : suspend (CoroutineScope) -> Any? {
    /** The form with a lambda's arity and completion first; neither is used. */
    constructor(arity: Int, completion: Continuation<Any?>?, kind: Byte) : this(kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = AuthState.fetch()
}

typealias ResultBlock = DataLoadAction

typealias DataLoadAction2 = DataLoadAction
