/*
 * Checks made before a function object is cast to a function interface of a given arity, and
 * checks on the names that reminders carry.
 */
package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

public final class TimeWindows {

    private TimeWindows() {
    }

    /**
     * Throws ClassCastException when obj is a Kotlin function of another arity than arity (the
     * check Kotlin makes before such a cast).
     */
    public static void checkArity(int arity, Object obj) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(obj, arity);
    }

    /** A target package or component name is usable when it is not blank. */
    public static boolean isValidTarget(String target) {
        return target != null && !target.trim().isEmpty();
    }

    /** Whether a focus target's node is attached to a layout. */
    public static boolean isAttached(FlagSource target) {
        return ((ModifierNode) target).isAttached;
    }
}
