/*
 * Stand-in for the libxposed API's XposedInterface (io.github.libxposed:api is not served by the
 * registry). Only the members that WatchLink calls: hook with its HookBuilder / Hooker / Chain /
 * HookHandle, invokers, deoptimize, the API version, remote preferences and remote files. The
 * framework that implements it here is lsposed.standin.Framework, which records the hooks and runs
 * them for real.
 */
package io.github.libxposed.api;

import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.List;

public interface XposedInterface {
    /** The API version this stand-in describes. */
    int API = 102;

    /** The version of the API the framework offers; hook ids exist from 102 on. */
    int getApiVersion();

    /** Starts a hook on a method or constructor; it is active once {@link HookBuilder#intercept} runs. */
    HookBuilder hook(Executable origin);

    /** Asks the runtime to run the member interpreted, so calls it makes into hooked members hit their hooks. */
    boolean deoptimize(Executable executable);

    /** Calls a method through its hooks ({@code invoke}) or the original alone, non-virtually ({@code invokeSpecial}). */
    Invoker getInvoker(Method method);

    /** Creates objects through a constructor, or runs only that constructor on a new instance of a subclass. */
    <T> CtorInvoker<T> getInvoker(Constructor<T> constructor);

    /** The preferences of the named group that the module's app writes; read-only on the host side. */
    SharedPreferences getRemotePreferences(String group);

    /** Opens a file that the module's app shared, read-only. */
    ParcelFileDescriptor openRemoteFile(String name) throws FileNotFoundException;

    /** One hooker call: the member, its receiver and arguments, and the rest of the chain. */
    interface Chain {
        Executable getExecutable();

        Object getThisObject();

        /** The arguments as an unmodifiable list. */
        List<Object> getArgs();

        Object getArg(int index);

        /** Runs the next hooker, or the original, with the same arguments; its exception passes through unchanged. */
        Object proceed();

        /** Same, with replaced arguments. */
        Object proceed(Object[] args);
    }

    /** The code a hook runs around the member. */
    interface Hooker {
        Object intercept(Chain chain) throws Throwable;
    }

    /** Builds one hook; nothing is installed until {@link #intercept}. */
    interface HookBuilder {
        /** Higher priority runs first (further out in the chain). */
        HookBuilder setPriority(int priority);

        /** A name for the hook (API 102 and later). */
        HookBuilder setId(String id);

        HookHandle intercept(Hooker hooker);
    }

    /** An installed hook. */
    interface HookHandle {
        Executable getExecutable();

        void unhook();
    }

    interface Invoker {
        /** Calls the method through its hooks. */
        Object invoke(Object thisObject, Object... args);

        /** Calls the original method without hooks and without virtual dispatch. */
        Object invokeSpecial(Object thisObject, Object... args);
    }

    interface CtorInvoker<T> {
        T newInstance(Object... args);

        /** Allocates a {@code subClass} object and runs only this constructor on it. */
        <U> U newInstanceSpecial(Class<U> subClass, Object... args);
    }
}
