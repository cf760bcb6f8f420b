/*
 * Reads state without registering the read: the current snapshot of the Compose runtime is left
 * for a read-only snapshot with no read observer, and restored afterwards.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot

object SnapshotSupport {
    /** The current snapshot as the reads see it. */
    class Current(val snapshot: Snapshot) {
        /** The observer that reads in this snapshot report to; a read-only snapshot taken here has none. */
        fun readObserver(): ((Any) -> Unit)? = null
    }

    /** What enterNonObservable left: the snapshot it entered and the one to restore. */
    class Entered(val snapshot: Snapshot, val previous: Snapshot?)

    @JvmStatic
    fun currentSnapshot(): Current? = Current(Snapshot.current)

    @JvmStatic
    fun enterNonObservable(current: Current?): Entered {
        val snapshot = Snapshot.takeSnapshot(null)
        return Entered(snapshot, snapshot.unsafeEnter())
    }

    @JvmStatic
    fun exitNonObservable(current: Current?, entered: Entered, observer: ((Any) -> Unit)?) {
        entered.snapshot.unsafeLeave(entered.previous)
        entered.snapshot.dispose()
    }
}
