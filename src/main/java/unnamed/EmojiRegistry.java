/*
 * The process-wide emoji font state: 0 not loaded, 1 loaded, 2 failed, 3 loading. Callbacks that
 * wait for the end of the load are kept under the write lock and posted to the main thread by a
 * CallbackDispatcher.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiRegistry {
    private static EmojiRegistry instance;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Waiting callbacks; guarded by lock. */
    public final List<LoadedCallback> callbacks = new ArrayList<>();
    public byte currentState = 3;

    public static synchronized EmojiRegistry get() {
        if (instance == null) {
            instance = new EmojiRegistry();
        }
        return instance;
    }

    public int loadState() {
        lock.readLock().lock();
        try {
            return currentState;
        } finally {
            lock.readLock().unlock();
        }
    }
}
