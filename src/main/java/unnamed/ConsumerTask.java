/*
 * Resumes a suspended coroutine (a CancellableContinuation) with each value it receives, but only
 * while the continuation is still active; otherwise the value is dropped without notice. The kind
 * byte fixed at construction decides which payload type accept expects (the cast checks it). The state is read again on
 * every call, so a target that leaves the active state stops receiving values at once, and the
 * task does not need to be replaced.
 */
package unnamed;

import java.util.function.Consumer;

import kotlinx.coroutines.CancellableContinuation;

public final class ConsumerTask implements Consumer {
    /**
     * Receiver of every forwarded value; whether it is still active decides each resume.
     */
    public final CancellableContinuation target;
    /**
     * Selects the payload type: 0 is a byte array, 3 SyncStatus, 4 ClockReminderState, 5
     * HealthHostStatus, 6 ReloadResult, 7 AuthState, 12 SyncOutcome, and every other value, including
     * those handled by the default branch, a Boolean.
     */
    public final byte kind;

    public ConsumerTask(CancellableContinuation target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object data){
        // In each branch the cast runs before the state check, so data of the wrong type throws
        // ClassCastException even when the target is not active.
        switch (kind) {
            case 0:
                // Kind 0 is the only branch that carries raw bytes; a null array passes the cast
                // and is forwarded as null while the target is active.
                byte[] bytes = (byte[]) data;
                if (target.isActive()) {
                    target.resumeWith(bytes);
                }
                return;
            case 1:
                // Kinds 1 and 2, like the later Boolean kinds, all resume with a Boolean; the
                // kind number itself is not passed on to the target.
                Boolean bool1 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool1);
                }
                return;
            case 2:
                Boolean bool2 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool2);
                }
                return;
            case 3:
                // Kind 3 forwards a SyncStatus through its own overload rather than the Boolean
                // one.
                SyncStatus status = (SyncStatus) data;
                if (target.isActive()) {
                    target.resumeWith(status);
                }
                return;
            case 4:
                // Kinds 4 and 5 carry two different snapshot classes, and each is cast to its own
                // class so that the matching overload is chosen.
                ClockReminderState snapshot = (ClockReminderState) data;
                if (target.isActive()) {
                    target.resumeWith(snapshot);
                }
                return;
            case 5:
                HealthHostStatus snapshot2 = (HealthHostStatus) data;
                if (target.isActive()) {
                    target.resumeWith(snapshot2);
                }
                return;
            case 6:
                // Kind 6 delivers a ReloadResult and kind 7 below an AuthState, each gated by the
                // same state check.
                ReloadResult result = (ReloadResult) data;
                if (target.isActive()) {
                    target.resumeWith(result);
                }
                return;
            case 7:
                AuthState authState = (AuthState) data;
                if (target.isActive()) {
                    target.resumeWith(authState);
                }
                return;
            case 8:
                Boolean bool3 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool3);
                }
                return;
            case 9:
                Boolean bool4 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool4);
                }
                return;
            case 10:
                Boolean bool5 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool5);
                }
                return;
            case 11:
                Boolean bool6 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool6);
                }
                return;
            case 12:
                // Kind 12 is the last non-Boolean kind; kinds 8 to 11 and 13 onward all carry
                // Boolean values.
                SyncOutcome ackResult = (SyncOutcome) data;
                if (target.isActive()) {
                    target.resumeWith(ackResult);
                }
                return;
            case 13:
                Boolean bool7 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool7);
                }
                return;
            case 14:
                Boolean bool8 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool8);
                }
                return;
            case 15:
                Boolean bool9 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool9);
                    return;
                }
                return;
            case 16:
                Boolean bool10 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool10);
                    return;
                }
                return;
            case 17:
                Boolean bool11 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool11);
                    return;
                }
                return;
            case 18:
                Boolean bool12 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool12);
                    return;
                }
                return;
            case 19:
                Boolean bool13 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool13);
                    return;
                }
                return;
            case 20:
                Boolean bool14 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool14);
                    return;
                }
                return;
            case 21:
                Boolean bool15 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool15);
                    return;
                }
                return;
            case 22:
                Boolean bool16 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool16);
                    return;
                }
                return;
            case 23:
                Boolean bool17 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool17);
                    return;
                }
                return;
            case 24:
                Boolean bool18 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool18);
                    return;
                }
                return;
            case 25:
                Boolean bool19 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool19);
                    return;
                }
                return;
            case 26:
                Boolean bool20 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool20);
                    return;
                }
                return;
            case 27:
                Boolean bool21 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool21);
                    return;
                }
                return;
            case 28:
                Boolean bool22 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool22);
                    return;
                }
                return;
            // Because kind is a byte, this branch covers 29 to 127 and every negative value, and
            // treats each one as a Boolean payload.
            default:
                Boolean bool23 = (Boolean) data;
                if (target.isActive()) {
                    target.resumeWith(bool23);
                    return;
                }
                return;
        }
    }
}
