/*
 * Checks made before a function object is cast to a function interface of a given arity.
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
}
