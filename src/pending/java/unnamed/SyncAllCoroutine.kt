/*
 * Follows one pointer from its first down to its release inside a pointer input session, launching
 * a block in scope for each step. It waits for the first down and launches SyncPointerBlock in
 * mode 0. It then keeps awaiting Main-pass events, finds the change with the down pointer's id,
 * and launches SyncPointerBlock in mode 1 for it. When that change is missing, consumed or no
 * longer pressed, it launches PointerEndBlock and finishes. State 0 is the first call, 1 the
 * resume with the down pointer, and 2 each resume with an event.
 */
package unnamed

import kotlin.Unit

class SyncAllCoroutine(
    val scope: qx,
    val repo: ColorFilterSpec,
    val sink: ValueSetter,
    continuation: lw?,
) : xx1(continuation), Function2<Any?, Any?, Any?> {
    var outerScope: lw? = null
    var state: Byte = 0
    var target: Pointer? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val session = p1 as SessionStore?
        return (k(p2 as lw?, session) as SyncAllCoroutine).p(Unit)
    }

    override fun k(
        lw1: lw?,
        value: Any?
    ): lw {
        val coroutine = SyncAllCoroutine(scope, repo, sink, lw1)
        coroutine.outerScope = value as lw?
        return coroutine
    }

    override fun p(result: Any?): Any? {
        val session = outerScope as SessionStore?
        val state = this.state
        val suspended = rx.COROUTINE_SUSPENDED
        val resolved: Pointer?
        var event: Any?
        if (state.toInt() == 2) {
            resolved = target
            WatchLinkUtils.throwIfFailure(result)
            event = result
        } else {
            val down: Any?
            if (state.toInt() == 0) {
                WatchLinkUtils.throwIfFailure(result)
                outerScope = session
                this.state = 1
                // The state is set to 1 before the wait, so if it suspends, the resume reads the
                // down pointer from result instead of waiting again.
                down = CollectionFactory.awaitFirstPointer(session, this, 2)
                if (down === suspended) {
                    return suspended
                }
            } else if (state.toInt() == 1) {
                WatchLinkUtils.throwIfFailure(result)
                down = result
            } else {
                StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // resolved stays the down pointer for the whole gesture. Only its id is used to pick
            // later changes, and target keeps it across suspensions.
            resolved = down as Pointer?
            by0.L(scope, null, SyncPointerBlock(repo, resolved, sink, null, 0), 3)
            outerScope = session
            target = resolved
            this.state = 2
            event = session!!.awaitEvent(PointerInputState.Main, this)
            if (event === suspended) {
                return suspended
            }
        }

        while (true) {
            // Follow the pointer that went down first, matched by its id.
            var match: Any? = null
            // Only the first change with a matching id counts. For example, with changes for ids 3
            // and 5 and a down pointer of id 5, the change for id 5 is chosen.
            val iterator = (event as PointerKey).changes.iterator()
            while (iterator.hasNext()) {
                val candidate = iterator.next()
                if (Equality.areEqual((candidate as Pointer).id, resolved!!.id)) {
                    match = candidate
                    break
                }
            }
            val change = match as Pointer?
            if (change == null || StateChecks.isConsumed(change) || !change.pressed) {
                by0.L(scope, null, PointerEndBlock(repo, null, 1), 3)
                return Unit
            }
            by0.L(scope, null, SyncPointerBlock(repo, change, sink, null, 1), 3)
            outerScope = session
            target = resolved
            this.state = 2
            event = session!!.awaitEvent(PointerInputState.Main, this)
            if (event === suspended) {
                return suspended
            }
        }
    }
}
