/*
 * Stand-in for the libxposed API's XposedInterfaceWrapper: an XposedInterface that hands every call
 * on to the framework's instance, attached once by the framework.
 */
package io.github.libxposed.api;

import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

public class XposedInterfaceWrapper implements XposedInterface {
    /** Set once by attachFramework; every call before that fails. */
    private volatile XposedInterface base;

    public final void attachFramework(XposedInterface base) {
        if (this.base != null) {
            throw new IllegalStateException("Framework already attached");
        }
        this.base = base;
    }

    private XposedInterface base() {
        XposedInterface b = base;
        if (b == null) {
            throw new IllegalStateException("Framework not attached");
        }
        return b;
    }

    @Override
    public final int getApiVersion() {
        return base().getApiVersion();
    }

    @Override
    public final HookBuilder hook(Executable origin) {
        return base().hook(origin);
    }

    @Override
    public final boolean deoptimize(Executable executable) {
        return base().deoptimize(executable);
    }

    @Override
    public final Invoker getInvoker(Method method) {
        return base().getInvoker(method);
    }

    @Override
    public final <T> CtorInvoker<T> getInvoker(Constructor<T> constructor) {
        return base().getInvoker(constructor);
    }

    @Override
    public final SharedPreferences getRemotePreferences(String group) {
        return base().getRemotePreferences(group);
    }

    @Override
    public final ParcelFileDescriptor openRemoteFile(String name) throws FileNotFoundException {
        return base().openRemoteFile(name);
    }
}
