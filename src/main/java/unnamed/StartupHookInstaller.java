/*
 * Hooks that the module installs on a host's members as soon as the host's classes load, before
 * the root that owns them (TimerClockReceiver, ForceAlertController, LiveCardManager) is ready;
 * every call they see is kept in callCache. The root then takes the hooks over when they are on
 * the members it would hook itself (matchesTargets, attach), attaching its dispatcher to the
 * cache, or releases them and installs its own. While availabilityCheck says false, calls are
 * not kept.
 */
package unnamed;

import android.os.SystemClock;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class StartupHookInstaller {
    public final List<Method> targets;
    public final ArrayList<XposedInterface.HookHandle> handles = new ArrayList<>();
    public final HookCallCache callCache = new HookCallCache();
    public volatile BooleanSupplier availabilityCheck;

    public StartupHookInstaller(Method... targets) {
        this.targets = Arrays.asList(targets);
    }

    /** Hooks each target through the module; every call is recorded after it returns. */
    public static StartupHookInstaller install(XposedInterface module, String id, Method... targets) {
        StartupHookInstaller installer = new StartupHookInstaller(targets);
        for (Method target : targets) {
            installer.handles.add(WatchLinkUtils2.hookWithId(module, target, id).intercept(chain -> {
                Object result = chain.proceed();
                BooleanSupplier check = installer.availabilityCheck;
                if (check == null || check.getAsBoolean()) {
                    installer.callCache.record(new HookRecord(chain.getExecutable(), chain.getThisObject(),
                            chain.getArgs().toArray(), result, System.currentTimeMillis(), SystemClock.elapsedRealtime()));
                }
                return result;
            }));
        }
        return installer;
    }

    /** Whether these hooks are on exactly the given members. */
    public boolean matchesTargets(Method... methods) {
        return new HashSet<>(targets).equals(new HashSet<>(Arrays.asList(methods)));
    }

    /** Whether these hooks cover show, so the root can take them over. */
    public boolean attach(Method show, Object unused) {
        return targets.contains(show);
    }

    public void detach() {
        release();
    }

    public void release() {
        for (XposedInterface.HookHandle handle : handles) {
            try {
                handle.unhook();
            } catch (RuntimeException ignored) {
            }
        }
        handles.clear();
    }
}
