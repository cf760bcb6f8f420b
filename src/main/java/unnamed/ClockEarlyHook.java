/*
 * Hooks a clock app's alarm service `onStartCommand` and `onDestroy` and the klaxon's static
 * `start` method through the libxposed API. Before hooking, it checks by reflection that each
 * class and method has the expected shape and is defined by the given loader. All three hooks
 * share this object, and its `hookState` lock guards the `cancelled`, `current` and `callback` fields.
 * `release` closes that state and then unhooks every handle installed so far, so it also undoes a
 * partial install.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedInterfaceWrapper;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Early hooks on the clock app's AlarmService lifecycle and AlarmKlaxon.start. */
public final class ClockEarlyHook {

    private static final String ALARM_KLAXON = "com.oplus.alarmclock.alert.AlarmKlaxon";
    private static final String ALARM_SERVICE = "com.oplus.alarmclock.alert.AlarmService";

    /**
     * Lock and holder for `cancelled`, `current` and `callback`; `isCaptureValid` and `release` read
     * and write these fields only while synchronized on it.
     */
    public final SingleShotListener hookState = new SingleShotListener();
    /**
     * Handles are kept in installation order, so `release` can undo however many hooks were added
     * before a failure.
     */
    public final ArrayList<XposedInterface.HookHandle> hooks = new ArrayList<>();
    /**
     * Cleared by `release`; it is volatile so a write on one thread is visible to the others.
     */
    public volatile Service service;
    /**
     * Assigned only after every shape check has passed.
     */
    public Method startMethod;
    public volatile boolean active;

    /** Installs the hooks, or returns null when the clock classes do not have the expected shape. */
    public static ClockEarlyHook install(WatchLinkModule module, ClassLoader loader) {
        ClockEarlyHook notifier = new ClockEarlyHook();
        // This aliases `notifier.hooks`, so the `release` in the catch block sees every handle
        // added before a failure.
        List<XposedInterface.HookHandle> installed = notifier.hooks;
        try {
            // With `initialize` set to false, the classes are loaded without running their static
            // initializers.
            Class<?> klaxon = Class.forName(ALARM_KLAXON, false, loader);
            Class<?> alarmService = Class.forName(ALARM_SERVICE, false, loader);
            // This rejects classes that resolve through the loader but were defined by another
            // one, such as a parent loader.
            if (klaxon.getClassLoader() != loader || alarmService.getClassLoader() != loader
                    || !Service.class.isAssignableFrom(alarmService)) {
                throw new ClassNotFoundException("Clock defining loader");
            }
            Method start = findStartMethod(klaxon);
            // Index 1 is always present here, because `findStartMethod` only accepts methods with
            // exactly three parameters.
            if (start == null || start.getParameterTypes()[1].getClassLoader() != loader) {
                throw new NoSuchMethodException("Clock start shape");
            }
            // `getDeclaredMethod` ignores inherited methods, so the service must declare both
            // callbacks itself or `NoSuchMethodException` is thrown.
            Method command = alarmService.getDeclaredMethod("onStartCommand", Intent.class, int.class, int.class);
            Method destroy = alarmService.getDeclaredMethod("onDestroy");
            if (!Modifier.isPublic(command.getModifiers()) || Modifier.isStatic(command.getModifiers())
                    || command.getReturnType() != int.class
                    || !Modifier.isPublic(destroy.getModifiers()) || Modifier.isStatic(destroy.getModifiers())
                    || destroy.getReturnType() != void.class) {
                throw new NoSuchMethodException("Clock service shape");
            }
            notifier.startMethod = start;
            XposedInterface.HookBuilder commandHook = module.hook(command);
            // Hook ids are set only when the API version is 102 or later; older versions get
            // unnamed hooks.
            if (module.getApiVersion() >= 102) commandHook.setId("clock.early.command");
            installed.add(commandHook.intercept(new AlarmServiceHooker(notifier, (byte) 0)));
            XposedInterface.HookBuilder destroyHook = module.hook(destroy);
            if (module.getApiVersion() >= 102) destroyHook.setId("clock.early.destroy");
            installed.add(destroyHook.intercept(new AlarmServiceHooker(notifier, (byte) 1)));
            XposedInterface.HookBuilder startHook = module.hook(start);
            if (module.getApiVersion() >= 102) startHook.setId("clock.early.start");
            installed.add(startHook.intercept(new AlarmServiceHooker(notifier, (byte) 2)));
            Logger.log("CLOCK_EARLY_CAPTURE_READY", Log.INFO);
            return notifier;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            notifier.release();
            Logger.warn("CLOCK_EARLY_CAPTURE_UNAVAILABLE", e);
            return null;
        }
    }

    /** Returns the single public static {@code start(Context, ?, Boolean)} method, or null if none or several exist. */
    public static Method findStartMethod(Class<?> target) {
        Method match = null;
        for (Method method : target.getDeclaredMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            // The third parameter must be the boxed `Boolean`; a `start(Context, X, boolean)`
            // overload is skipped.
            if (!"start".equals(method.getName())
                    || method.getReturnType() != void.class
                    || !Modifier.isPublic(method.getModifiers())
                    || !Modifier.isStatic(method.getModifiers())
                    || method.isSynthetic()
                    || parameters.length != 3
                    || parameters[0] != Context.class
                    || parameters[1].isPrimitive()
                    || parameters[1].isArray()
                    || parameters[2] != Boolean.class) continue;
            // A second match makes the choice ambiguous. For example, `start(Context, A, Boolean)`
            // plus `start(Context, B, Boolean)` yields null.
            if (match != null) return null;
            match = method;
        }
        return match;
    }

    /**
     * Both clocks are read before taking the lock, and the stored stamp is compared with them by
     * `TimeChecks.isWithinWindow`; the result is false after `release` or when nothing is
     * captured.
     */
    public final boolean isCaptureValid() {
        SingleShotListener state = this.hookState;
        long now = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime();
        synchronized (state) {
            if (state.cancelled) return false;
            ServiceKey capture = state.current;
            return capture != null
                    && TimeChecks.isWithinWindow(capture.createdAt, capture.expiresAt, now, elapsed);
        }
    }

    /**
     * The shared state is closed first, so `isCaptureValid` returns false from then on. Calling
     * this again is harmless because `hooks` is empty after the first call.
     */
    public final void release() {
        SingleShotListener state = this.hookState;
        synchronized (state) {
            state.cancelled = true;
            state.current = null;
            state.callback = null;
        }
        service = null;
        for (XposedInterface.HookHandle hook : hooks) {
            try {
                // A `RuntimeException` from one handle is swallowed so the remaining hooks are
                // still removed.
                hook.unhook();
            } catch (RuntimeException ignored) {
            }
        }
        hooks.clear();
    }
}
