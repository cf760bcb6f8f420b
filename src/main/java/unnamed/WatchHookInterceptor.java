/*
 * Wraps hooked methods for a AccountProvider owner, and kind picks one of five behaviours for
 * each installed hook. Kinds 0 and 3 let the original call run, then post ViewStateRunnable
 * variant 1 or 2 to the owner's main handler, but only while the owner is open and its prefs mode
 * is nonzero. Kind 1 marks the current thread through the owner's inHookedCall ThreadLocal for the
 * length of the call. Kind 2 rewrites a null result only while that mark is set, so it takes
 * effect only inside a call wrapped by kind 1. The default kind rewrites arguments before
 * proceeding.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

/**
 *  按 kind 选择拦截逻辑的 Hooker
 */
public final class WatchHookInterceptor implements XposedInterface.Hooker {

    /**
     * Chooses the branch in intercept: 0 to 3 are explicit, and any other value falls through to
     * the argument-rewriting default.
     */
    public final byte kind;

    public final AccountProvider hookOwner;

    public WatchHookInterceptor(AccountProvider hookOwner, byte kind) {
        this.kind = kind;
        this.hookOwner = hookOwner;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        switch (kind) {
            case 0: {
                AccountProvider owner = hookOwner;
                // The original method runs first, so the runnable is posted only after it has
                // returned, and never if it throws.
                Object value = chain.proceed();
                if (!owner.closed && PrefsUtil.enabledMask(owner.context, owner.prefs) != 0) {
                    owner.mainHandler.post(new ViewStateRunnable(owner, (byte) 1));
                }
                return value;
            }
            case 1: {
                // 调用期间在当前线程上打标记，结束后恢复原状态
                ThreadLocal insideCall = hookOwner.inHookedCall;
                // Unboxing throws NullPointerException if get() returns null, so the ThreadLocal
                // must supply an initial Boolean; remove() below relies on that same initial
                // value.
                boolean wasInside = (Boolean) insideCall.get();
                insideCall.set(Boolean.TRUE);
                Object value;
                try {
                    value = chain.proceed();
                } catch (Throwable e) {
                    // The failure path restores the flag exactly as the success path does, so a
                    // throwing call never leaves the thread marked; a nested call, where wasInside
                    // is true, keeps the mark for the outer call.
                    if (wasInside) {
                        insideCall.set(Boolean.TRUE);
                    } else {
                        insideCall.remove();
                    }
                    throw e;
                }
                if (wasInside) {
                    insideCall.set(Boolean.TRUE);
                } else {
                    insideCall.remove();
                }
                return value;
            }
            case 2: {
                AccountProvider owner = hookOwner;
                Object value = chain.proceed();
                Object thisObject = chain.getThisObject();
                // Only a null original result is replaced, and only inside a kind-1 marked call
                // with the health_sync_scale feature enabled.
                if (value == null && !owner.closed && (Boolean) owner.inHookedCall.get()
                        && owner.isSyncEnabled("health_sync_scale")) {
                    try {
                        String deviceId = (String) DatabaseHandle.callNoArgs(thisObject, "getDeviceUniqueId");
                        // The id must be "WatchLink:" followed by exactly 64 lowercase hex
                        // characters, and both getSsoid and getUserTagId must equal the current
                        // user id; a null user id would throw here and be swallowed by the catch
                        // below.
                        if (deviceId != null && deviceId.matches("WatchLink:[0-9a-f]{64}")
                                && owner.getCurrentSsoid().equals(DatabaseHandle.invokeReflective(thisObject, "getSsoid", new Class[0]))
                                && owner.getCurrentSsoid().equals(DatabaseHandle.invokeReflective(thisObject, "getUserTagId", new Class[0]))) {
                            String detail = (String) DatabaseHandle.invokeReflective(thisObject, "getBodyCompositionDetail", new Class[0]);
                            if (detail != null && detail.contains("\"bodyComposition\"")) {
                                // The result becomes the boxed Integer 3 only when the detail text
                                // contains a quoted bodyComposition key; any reflection failure
                                // leaves the null result as it was.
                                value = 3;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return value;
            }
            case 3: {
                AccountProvider owner = hookOwner;
                Object value = chain.proceed();
                if (!owner.closed && PrefsUtil.enabledMask(owner.context, owner.prefs) != 0) {
                    owner.mainHandler.post(new ViewStateRunnable(owner, (byte) 2));
                }
                return value;
            }
            default: {
                AccountProvider owner = hookOwner;
                Object value;
                // 坐标来自手表时，改为以手机来源调用
                if (!owner.closed && "WatchLink:GCJ02".equals(chain.getArg(2))) {
                    // Index 1 is set to the boxed Integer 2 and index 2 to the "Phone" tag, and
                    // the call proceeds with this copied array.
                    Object[] args = chain.getArgs().toArray();
                    args[1] = 2;
                    args[2] = "Phone";
                    value = chain.proceed(args);
                } else {
                    value = chain.proceed();
                }
                return value;
            }
        }
    }
}
