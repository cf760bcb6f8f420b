/*
 * The Java face of WatchLinkUtils2.kt, the module's top-level helpers, for the members that Java
 * files call while that file cannot be compiled yet (it waits in src/pending). hookWithId is the
 * kt file's own: the hook id is set only when the framework reports API 102 or later. When the kt
 * file comes into the build it takes this name (@file:JvmName("WatchLinkUtils2")) and these
 * members move there.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;

public final class WatchLinkUtils2 {
    private WatchLinkUtils2() {
    }

    public static XposedInterface.HookBuilder hookWithId(XposedInterface xi, Method method, String id) {
        XposedInterface.HookBuilder builder = xi.hook(method);
        if (xi.getApiVersion() >= 102) {
            builder.setId(id);
        }
        return builder;
    }

    /** The same as hookWithId, under the name WatchPanelHook uses. */
    public static XposedInterface.HookBuilder hookBuilder(XposedInterface xi, Method method, String id) {
        return hookWithId(xi, method, id);
    }

    /**
     * Either flag wins on its own. Otherwise the category must equal "call" or "imcall" exactly, with
     * case sensitivity, and a null category is never a call.
     */
    public static boolean isCallType(String category, boolean callFlag, boolean ongoingCall) {
        return callFlag || ongoingCall || "call".equals(category) || "imcall".equals(category);
    }
}
