/*
 * Stand-in for the libxposed framework (LSPosed) that loads WatchLink's module into a host
 * process. It implements XposedInterface: hooks are recorded per member and run for real. A call
 * made through call() (or an Invoker) to a hooked member runs the hookers' chain, highest priority
 * outermost, then the original member by reflection. loadModule/loadPackage play the framework's
 * part of a process start; remote preferences live in memory and remote files in a folder. When
 * the manager's service (the app-side stand-in) is set, remote preferences are its groups, so the
 * hooks read what the settings app wrote, and each loaded package is reported to it as a running
 * host with moduleVersionCode. The hooks get remote preferences read-only (modulePreferences is the
 * app's writable side).
 */
package org.lsposed.standin;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.ParcelFileDescriptor;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;
import io.github.libxposed.api.XposedModuleInterface;
import io.github.libxposed.service.XposedService;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Framework implements XposedInterface {
    /** One installed hook. */
    public static final class Hook implements HookHandle {
        public final Executable member;
        public final Hooker hooker;
        public final int priority;
        public final String id;
        final Framework owner;
        /** Times the hooker ran. */
        public volatile int calls;

        Hook(Framework owner, Executable member, Hooker hooker, int priority, String id) {
            this.owner = owner;
            this.member = member;
            this.hooker = hooker;
            this.priority = priority;
            this.id = id;
        }

        @Override
        public Executable getExecutable() {
            return member;
        }

        @Override
        public void unhook() {
            owner.hooks.remove(this);
        }

        @Override
        public String toString() {
            return (id != null ? id + " " : "") + member.getDeclaringClass().getName() + "." + member.getName()
                    + " <- " + hooker.getClass().getSimpleName();
        }
    }

    /** The framework of the process loaded last: host stand-ins call their own hooked members through it. */
    public static volatile Framework current;

    private final int apiVersion;
    /** Installed hooks in order; the chain sorts them by priority at each call. */
    final List<Hook> hooks = new CopyOnWriteArrayList<>();
    public final List<Executable> deoptimized = new CopyOnWriteArrayList<>();
    private final Map<String, MemoryPreferences> remotePrefs = new HashMap<>();
    /** Where the module's app keeps its shared files; null means none. */
    public File remoteFiles;
    /** The manager's service the settings app talks to; null means none. */
    public XposedService service;
    /** The module's version code that a loaded package reports to the service. */
    public long moduleVersionCode;

    public Framework(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    /** Attaches the framework and tells the module that it runs in this process. */
    public void loadModule(XposedModule module, String processName, boolean systemServer) {
        current = this;
        module.attachFramework(this);
        module.onModuleLoaded(new XposedModuleInterface.ModuleLoadedParam() {
            @Override
            public boolean isSystemServer() {
                return systemServer;
            }

            @Override
            public String getProcessName() {
                return processName;
            }
        });
    }

    /** Tells the module that a package was loaded with the given class loader. */
    public void loadPackage(XposedModule module, String packageName, ClassLoader loader, boolean first) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.processName = packageName;
        if (service != null) {
            service.reportHost(packageName, moduleVersionCode);
        }
        module.onPackageLoaded(new XposedModuleInterface.PackageLoadedParam() {
            @Override
            public String getPackageName() {
                return packageName;
            }

            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }

            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }

            @Override
            public boolean isFirstPackage() {
                return first;
            }
        });
    }

    /** The installed hooks, in installation order. */
    public List<Hook> hooks() {
        return new ArrayList<>(hooks);
    }

    /** The hooks on one member. */
    public List<Hook> hooksOn(Executable member) {
        List<Hook> out = new ArrayList<>();
        for (Hook h : hooks) {
            if (h.member.equals(member)) {
                out.add(h);
            }
        }
        out.sort((a, b) -> Integer.compare(b.priority, a.priority));
        return out;
    }

    /**
     * Calls a member the way the host's code would: through its hooks, then the original. A
     * constructor returns the new object; a static method takes null as thisObject.
     */
    public Object call(Executable member, Object thisObject, Object... args) {
        return new ChainImpl(hooksOn(member), 0, member, thisObject, args == null ? new Object[0] : args).proceed();
    }

    /** Finds a declared method by name and parameter count and calls it through its hooks. */
    public Object call(Class<?> owner, String name, Object thisObject, Object... args) {
        for (Method m : owner.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return call(m, thisObject, args);
            }
        }
        throw new IllegalArgumentException("No method " + owner.getName() + "." + name + "/" + args.length);
    }

    @Override
    public int getApiVersion() {
        return apiVersion;
    }

    @Override
    public HookBuilder hook(Executable origin) {
        if (origin == null) {
            throw new IllegalArgumentException("origin");
        }
        if (Modifier.isAbstract(origin.getModifiers())) {
            throw new IllegalArgumentException("Cannot hook abstract " + origin);
        }
        return new HookBuilder() {
            int priority;
            String id;

            @Override
            public HookBuilder setPriority(int p) {
                priority = p;
                return this;
            }

            @Override
            public HookBuilder setId(String i) {
                if (apiVersion < 102) {
                    throw new UnsupportedOperationException("setId needs API 102");
                }
                id = i;
                return this;
            }

            @Override
            public HookHandle intercept(Hooker hooker) {
                Hook h = new Hook(Framework.this, origin, hooker, priority, id);
                hooks.add(h);
                return h;
            }
        };
    }

    @Override
    public boolean deoptimize(Executable executable) {
        deoptimized.add(executable);
        return true;
    }

    @Override
    public Invoker getInvoker(Method method) {
        return new Invoker() {
            @Override
            public Object invoke(Object thisObject, Object... args) {
                return call(method, thisObject, args);
            }

            @Override
            public Object invokeSpecial(Object thisObject, Object... args) {
                try {
                    Class<?> caller = thisObject.getClass();
                    return MethodHandles.privateLookupIn(caller, MethodHandles.lookup())
                            .unreflectSpecial(method, caller).bindTo(thisObject).invokeWithArguments(args);
                } catch (Throwable t) {
                    throw sneaky(t);
                }
            }
        };
    }

    @Override
    public <T> CtorInvoker<T> getInvoker(Constructor<T> constructor) {
        return new CtorInvoker<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T newInstance(Object... args) {
                return (T) call(constructor, null, args);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <U> U newInstanceSpecial(Class<U> subClass, Object... args) {
                if (!constructor.getDeclaringClass().isAssignableFrom(subClass)) {
                    throw new IllegalArgumentException(subClass + " is no subclass of " + constructor.getDeclaringClass());
                }
                try {
                    // The JDK's serialization factory allocates subClass and runs only this constructor.
                    Constructor<?> special = sun.reflect.ReflectionFactory.getReflectionFactory()
                            .newConstructorForSerialization(subClass, constructor);
                    special.setAccessible(true);
                    return (U) special.newInstance(args);
                } catch (InvocationTargetException e) {
                    throw sneaky(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw sneaky(e);
                }
            }
        };
    }

    /** The host's view of a group: read-only (edit() refuses). */
    @Override
    public SharedPreferences getRemotePreferences(String group) {
        return new ReadOnlyPreferences(modulePreferences(group));
    }

    /** The group as the module's app writes it (through the service when one is set). */
    public synchronized SharedPreferences modulePreferences(String group) {
        if (service != null) {
            return service.getRemotePreferences(group);
        }
        return remotePrefs.computeIfAbsent(group, g -> new MemoryPreferences());
    }

    @Override
    public ParcelFileDescriptor openRemoteFile(String name) throws FileNotFoundException {
        if (remoteFiles == null || name.contains("/")) {
            throw new FileNotFoundException(name);
        }
        return ParcelFileDescriptor.open(new File(remoteFiles, name), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Runs the original member by reflection. */
    static Object callOriginal(Executable member, Object thisObject, Object[] args) {
        try {
            member.setAccessible(true);
            if (member instanceof Method) {
                return ((Method) member).invoke(thisObject, args);
            }
            return ((Constructor<?>) member).newInstance(args);
        } catch (InvocationTargetException e) {
            throw sneaky(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
        throw (E) t;
    }

    /** The chain from one hook on: proceed runs the next hook, or the original after the last. */
    private static final class ChainImpl implements Chain {
        private final List<Hook> hooks;
        private final int index;
        private final Executable member;
        private final Object thisObject;
        private final Object[] args;

        ChainImpl(List<Hook> hooks, int index, Executable member, Object thisObject, Object[] args) {
            this.hooks = hooks;
            this.index = index;
            this.member = member;
            this.thisObject = thisObject;
            this.args = args;
        }

        @Override
        public Executable getExecutable() {
            return member;
        }

        @Override
        public Object getThisObject() {
            return thisObject;
        }

        @Override
        public List<Object> getArgs() {
            return Collections.unmodifiableList(Arrays.asList(args));
        }

        @Override
        public Object getArg(int i) {
            return args[i];
        }

        @Override
        public Object proceed() {
            return proceed(args);
        }

        @Override
        public Object proceed(Object[] newArgs) {
            Object[] a = newArgs.clone();
            if (index >= hooks.size()) {
                return callOriginal(member, thisObject, a);
            }
            Hook h = hooks.get(index);
            h.calls++;
            try {
                return h.hooker.intercept(new ChainImpl(hooks, index + 1, member, thisObject, a));
            } catch (Throwable t) {
                throw sneaky(t);
            }
        }
    }
}
