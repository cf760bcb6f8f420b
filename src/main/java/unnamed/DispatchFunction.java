/*
 * Acts as a Kotlin `Function1` with two behaviours chosen by the constructor. One returns a fixed
 * `Integer`; the other re-applies a snapshot's observer through `SnapshotSupport`.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final byte kind;
    public final int constant;

    /**
     * Only `constant` is kept. The flag, timestamp and mask arguments are ignored, and `kind` 1
     * makes `invoke` return `constant`.
     */
    public DispatchFunction(int constant, boolean flag, long timestamp, int mask) {
        this.kind = 1;
        this.constant = constant;
    }

    @Override
    public Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                SnapshotSupport.Current snapshot = SnapshotSupport.currentSnapshot();
                Function1 oldObserver = null;
                if (snapshot != null) {
                    // With no current snapshot, the observer passed on stays null.
                    oldObserver = snapshot.readObserver();
                }
                SnapshotSupport.exitNonObservable(snapshot, SnapshotSupport.enterNonObservable(snapshot), oldObserver);
                return Unit.INSTANCE;
            default:
                return this.constant;
        }
    }

    /**
     * The callback is not stored; this constructor only selects the snapshot-observer behaviour.
     */
    public DispatchFunction(HookCallback callback, int constant) {
        this.kind = 0;
        this.constant = constant;
    }
}
