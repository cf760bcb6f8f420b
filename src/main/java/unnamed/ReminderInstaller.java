/*
 * Hook session inside a host app: loads the host's classes through the host's class loader, finds
 * the methods that the hooks and reflective calls need, and installs hooks through the module
 * (addCallbackHook), keeping their handles so that release can undo them. While active is false
 * the installed hooks let the host's calls through untouched.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReminderInstaller {
    /** The host app's class loader. */
    public final ClassLoader classLoader;

    /** The module that installs the hooks; null for a session that only looks members up. */
    public final XposedInterface module;
    /** The uid of the WatchLink app, the only sender that the host's control receivers accept. */
    public final int userId;
    public final AtomicBoolean active = new AtomicBoolean(true);
    /** Installed hooks, in installation order. */
    public final ArrayList<XposedInterface.HookHandle> hooks = new ArrayList<>();

    public ReminderInstaller(ClassLoader classLoader) {
        this(null, classLoader, -1);
    }

    public ReminderInstaller(XposedInterface module, ClassLoader classLoader, int userId) {
        this.module = module;
        this.classLoader = classLoader;
        this.userId = userId;
    }

    public Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name, false, this.classLoader);
    }

    /**
     * Finds the non-static method name(parameterTypes) returning exactly returnType, declared by
     * clazz or, when inherited is true, by one of its superclasses. Throws NoSuchMethodException
     * when there is none.
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?> returnType, boolean inherited, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = inherited ? c.getSuperclass() : null) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                if (method.getReturnType() == returnType && !Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    return method;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    /**
     * Finds the static method name(parameterTypes) declared by clazz and returning exactly
     * returnType; throws NoSuchMethodException when there is none.
     */
    public static Method findStaticMethod(Class<?> clazz, String name, Class<?> returnType, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = clazz.getDeclaredMethod(name, parameterTypes);
        if (method.getReturnType() != returnType || !Modifier.isStatic(method.getModifiers())) {
            throw new NoSuchMethodException(clazz.getName() + "." + name);
        }
        method.setAccessible(true);
        return method;
    }

    /**
     * Hooks method: the host's call runs first, then, while the session is active, sink.capture
     * sees the call and its result. A sink that throws is logged and the host's result is kept.
     */
    public void addCallbackHook(String id, Method method, CaptureSink sink) {
        XposedInterface.HookHandle handle = WatchLinkUtils2.hookWithId(module, method, id).intercept(chain -> {
            Object result = chain.proceed();
            if (active.get()) {
                try {
                    sink.capture(chain, result);
                } catch (Exception | LinkageError e) {
                    Logger.error(id, e);
                }
            }
            return result;
        });
        synchronized (hooks) {
            hooks.add(handle);
        }
    }

    /**
     * Hooks method with hooker, which runs around the host's call whether or not the session is
     * active, and keeps the handle for release; the handle is returned so the caller can undo this
     * one hook early.
     */
    public XposedInterface.HookHandle hookMethod(XposedInterface.Hooker hooker, String id, Method method) {
        XposedInterface.HookHandle handle = WatchLinkUtils2.hookWithId(module, method, id).intercept(hooker);
        synchronized (hooks) {
            hooks.add(handle);
        }
        return handle;
    }

    /**
     * Hooks method with a before step and an after step (the first commit's HookInterceptor6 kind
     * 0): while the session is active, before sees the call first and after then gets what before
     * returned and the host's result; the host's call always runs, and a step that throws is
     * logged and skipped.
     */
    public void addPairedHook(String id, Method method, ChainInterceptor before, AfterCallHook after) {
        XposedInterface.HookHandle handle = WatchLinkUtils2.hookWithId(module, method, id).intercept(chain -> {
            Object beforeResult = null;
            boolean runAfter = false;
            if (active.get()) {
                try {
                    beforeResult = before.intercept(chain);
                    runAfter = true;
                } catch (Exception | LinkageError e) {
                    Logger.error("ALARM_BEFORE_FAILED", e);
                }
            }
            Object result = chain.proceed();
            if (runAfter) {
                try {
                    after.afterCall(chain, beforeResult, result);
                } catch (Exception | LinkageError e) {
                    Logger.error("ALARM_AFTER_FAILED", e);
                }
            }
            return result;
        });
        synchronized (hooks) {
            hooks.add(handle);
        }
    }

    /** Stops the hooks' work and removes them. */
    public void release() {
        active.set(false);
        synchronized (hooks) {
            for (XposedInterface.HookHandle handle : hooks) {
                try {
                    handle.unhook();
                } catch (RuntimeException ignored) {
                }
            }
            hooks.clear();
        }
    }
}
