/*
 * Exposes a fixed Thread, given at construction, through ThreadProvider's getThread.
 */
package unnamed;

public final class ThreadHolder extends ThreadProvider {
    public final Thread thread;


    @Override
    public final Thread getThread() {
        return this.thread;
    }

    public ThreadHolder(final Thread thread) {
        super();
        this.thread = thread;
    }
}
