/*
 * Makes threads that carry the given name, for background pools that should be told apart in a
 * thread dump.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    /** A pool of one numbered kind: its threads are named "WatchLink-" and the kind. */
    public NamedThreadFactory(byte kind) {
        this("WatchLink-" + kind);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
