/*
 * A coroutine mutex (kotlinx's MutexImpl, which the first commit's coroutine internals call hd1):
 * owner is the current holder, cleared through OWNER; unlock(owner) releases the lock through
 * kotlinx's own Mutex.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public class SuspendLock {
    public static final AtomicReferenceFieldUpdater<SuspendLock, Object> OWNER =
            AtomicReferenceFieldUpdater.newUpdater(SuspendLock.class, Object.class, "owner");

    public volatile Object owner;
    public final Mutex mutex;

    public SuspendLock(boolean locked) {
        this.mutex = MutexKt.Mutex(locked);
    }

    public void unlock(Object owner) {
        mutex.unlock(owner);
    }
}
