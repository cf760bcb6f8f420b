/*
 * A hook body (libxposed's Hooker) whose intercept throws no checked exception, so the module's
 * own dispatchers can call one inside another (a before step, then the original, then an after
 * step).
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

public interface ChainInterceptor extends XposedInterface.Hooker {
    @Override
    Object intercept(XposedInterface.Chain chain);
}
