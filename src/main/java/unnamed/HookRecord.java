/*
 * One call that an early hook saw (StartupHookInstaller): the hooked member, its receiver and
 * arguments, its result, and when it returned (wall clock and elapsedRealtime).
 */
package unnamed;

import java.lang.reflect.Executable;

public final class HookRecord {
    public final Executable member;
    public final Object thisObject;
    public final Object[] args;
    public final Object result;
    public final long wallTimeMillis;
    public final long elapsedRealtimeMillis;

    public HookRecord(Executable member, Object thisObject, Object[] args, Object result, long wallTimeMillis, long elapsedRealtimeMillis) {
        this.member = member;
        this.thisObject = thisObject;
        this.args = args;
        this.result = result;
        this.wallTimeMillis = wallTimeMillis;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    }
}
