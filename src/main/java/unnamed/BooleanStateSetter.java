package unnamed;

import java.util.function.Consumer;

import kotlinx.coroutines.CancellableContinuation;

/**
 * A Consumer that resumes a suspended coroutine (a CancellableContinuation) with a Boolean, but
 * only while the continuation is still active; once it is resumed or cancelled the value is
 * dropped. The kind
 * byte selects a switch branch, yet every branch, including the default, performs the same check
 * and call, so the result does not depend on kind.
 */
public final class BooleanStateSetter implements Consumer {
    public final byte kind;
    public final CancellableContinuation target;

    /**
     * The handler is the first argument and the kind byte the second, while the fields are
     * assigned in the reverse order.
     */
    public BooleanStateSetter(CancellableContinuation handler, byte flag) {
        this.kind = flag;
        this.target = handler;
    }

    /**
     * The argument must be a Boolean or null, and null is passed on as null; any other type throws
     * ClassCastException at the cast, before the state is checked.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        byte flag = this.kind;
        CancellableContinuation handler = this.target;
        switch (flag) {
            case 0:
                Boolean bool = (Boolean) obj;
                // The state is read again on every call, and a value arriving while the handler is
                // no longer active is simply not forwarded.
                if (handler.isActive()) {
                    handler.resumeWith(bool);
                    break;
                }
                break;
            case 1:
                Boolean bool2 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool2);
                    break;
                }
                break;
            case 2:
                Boolean bool3 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool3);
                    break;
                }
                break;
            case 3:
                Boolean bool4 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool4);
                    break;
                }
                break;
            case 4:
                Boolean bool5 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool5);
                    break;
                }
                break;
            case 5:
                Boolean bool6 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool6);
                    break;
                }
                break;
            case 6:
                Boolean bool7 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool7);
                    break;
                }
                break;
            case 7:
                Boolean bool8 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool8);
                    break;
                }
                break;
            case 8:
                Boolean bool9 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool9);
                    break;
                }
                break;
            case 9:
                Boolean bool10 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool10);
                    break;
                }
                break;
            // Kinds outside 0-9 fall here and behave the same as the numbered cases.
            default:
                Boolean bool11 = (Boolean) obj;
                if (handler.isActive()) {
                    handler.resumeWith(bool11);
                    break;
                }
                break;
        }
    }
}
