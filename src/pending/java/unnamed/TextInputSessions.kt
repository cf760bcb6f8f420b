/*
 * Opens a text input session for an attached node, unless the layout node's local map already
 * holds a SessionKey value. In that case only the hooks are notified.
 */
package unnamed

// Composition-local key checked before a session is opened on the owner
val SessionKey = LocalKey { null }

suspend fun NodeCoordinator.establishTextInputSession(block: suspend TextInputSession.() -> Nothing): Nothing {
    // Throws IllegalArgumentException for a detached node before any session is looked up.
    require(node.isAttached) {
        "establishTextInputSession called from an unattached node"
    }
    val session = getSession()
    if (getLocalValue(getLayoutNode().localMap, SessionKey) != null) {
        InputMethodHooks.notifyActive()
    } else {
        establishSession(session, block)
    }
}

suspend fun establishSession(session: TextInputSession, block: suspend TextInputSession.() -> Nothing): Nothing {
    session.startInputSession(block)
}
