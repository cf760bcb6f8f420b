/*
 * The after-call side of a paired module hook: it gets the chain, what the paired ChainInterceptor
 * returned before the call, and the hooked member's result.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

public interface AfterCallHook {
    void afterCall(XposedInterface.Chain chain, Object before, Object result);
}
