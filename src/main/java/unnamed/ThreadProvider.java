/*
 * Something that runs its work on one thread and names it (an event loop's thread, as kotlinx
 * coroutines' event loops expose it), so that a waiting caller can be unparked on it.
 */
package unnamed;

public abstract class ThreadProvider {
    public abstract Thread getThread();
}
