/*
 * Builds a block that scrolls the controller's list to an index at default priority.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

fun launchObserver(scope: ObserverLauncherScope, index: Int): suspend CoroutineScope.() -> Unit = {
    val state = scope.controller.scrollState
    state.scroll(ScrollPriority.Default) { state.snapToIndex(index) }
}
