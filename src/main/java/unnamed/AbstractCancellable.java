/*
 * An element of the coroutine context that installs a value of its own on the thread while a
 * coroutine runs there (kotlinx's ThreadContextElement); SlotBuffer keeps such elements beside the
 * values they saved.
 */
package unnamed;

public interface AbstractCancellable extends Cancellable {
}
