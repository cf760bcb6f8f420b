/*
 * An Xposed hooker whose mode picks which host-app WorkManager method it wraps; all modes share
 * state in a WorkServiceCleaner. Modes 2 and 3 return a cancelled future while the host's work is
 * active. Modes 4 and 5 clear callbacks under the object's lock while work is paused. The default
 * mode caps a returned long. Checked throwables are rethrown unchecked.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public final class WorkManagerHooker implements XposedInterface.Hooker {
    public final byte mode;
    public final WorkServiceCleaner owner;

    public WorkManagerHooker(WorkServiceCleaner workServiceCleaner, byte b) {
        this.mode = b;
        this.owner = workServiceCleaner;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Passes straight through unless paused. While paused it sets currentWork to this object
     * during proceed and restores the previous value afterwards, so nested calls unwind correctly.
     * It then clears the callback while holding the task's lock.
     */
    private final Object trackSession(XposedInterface.Chain chain) {
        try {
            WorkServiceCleaner workServiceCleaner = this.owner;
            if (!workServiceCleaner.isPaused()) {
                return chain.proceed();
            }
            Object object = workServiceCleaner.currentWork.get();
            Object object2 = chain.getThisObject();
            workServiceCleaner.currentWork.set(object2);
            try {
                Object obj = chain.proceed();
                return obj;
            }
            finally {
                workServiceCleaner.currentWork.set(object);
                Object object3 = workServiceCleaner.taskField.get(object2);
                Object object4 = workServiceCleaner.lockField.get(object3);
                synchronized (object4) {
                    workServiceCleaner.clearCallback(object3, object2);
                }
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * While paused the original method is never called and null is returned. The callback is
     * cleared only when a worker exists and matches currentWork and currentTask, wherever those
     * are set.
     */
    private final Object handleCompletion(XposedInterface.Chain chain) {
        try {
            WorkServiceCleaner workServiceCleaner = this.owner;
            if (!workServiceCleaner.isPaused()) {
                return chain.proceed();
            }
            Object object = chain.getThisObject();
            Object object2 = workServiceCleaner.lockField.get(object);
            synchronized (object2) {
                Object object3 = workServiceCleaner.workerField.get(object);
                if (object3 != null && (workServiceCleaner.currentWork.get() == null || workServiceCleaner.currentWork.get() == object3) && (workServiceCleaner.currentTask.get() == null || workServiceCleaner.currentTask.get() == workServiceCleaner.wrapperField.get(object3))) {
                    workServiceCleaner.clearCallback(object, object3);
                }
            }
            return null;
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        try {
            switch (this.mode) {
                case 0: {
                    WorkServiceCleaner workServiceCleaner = this.owner;
                    Intent intent = (Intent)chain.getArg(0);
                    Object object = chain.getArg(1);
                    // Mode 0 rewrites the call only for the remote work manager service of the
                    // host package, bound by a Session object from the host's own class loader.
                    ComponentName componentName = intent == null ? null : intent.getComponent();
                    if (componentName != null && object != null) {
                        String packageName = componentName.getPackageName();
                        String className = componentName.getClassName();
                        String callerClassName = object.getClass().getName();
                        boolean sameLoader = object.getClass().getClassLoader() == workServiceCleaner.host.classLoader;
                        Map actions = ActionMap.actions;
                        if ("com.huawei.health".equals(packageName)
                                && "androidx.work.multiprocess.RemoteWorkManagerService".equals(className)
                                && "androidx.work.multiprocess.RemoteWorkManagerClient$Session".equals(callerClassName)
                                && sameLoader) {
                            // While work is active the call is refused with FALSE; otherwise the
                            // context is recorded so that mode 1 can forget it.
                            if (workServiceCleaner.host.isWorkActive()) {
                                return Boolean.FALSE;
                            }
                            synchronized (workServiceCleaner.boundContexts) {
                                workServiceCleaner.boundContexts.put(object, (Context)chain.getThisObject());
                            }
                            Object[] args = chain.getArgs().toArray();
                            if (workServiceCleaner.isPaused()) {
                                // While paused, 0x20 is ORed into the Integer third argument
                                // before proceeding.
                                args[2] = ((Integer)args[2]).intValue() | 0x20;
                            }
                            Object obj = chain.proceed(args);
                            return obj;
                        }
                    }
                    Object obj = chain.proceed();
                    return obj;
                }
                case 1: {
                    WorkServiceCleaner workServiceCleaner = this.owner;
                    // Mode 1 forgets the recorded context only after the original call returns
                    // normally.
                    Object object = chain.proceed();
                    synchronized (workServiceCleaner.boundContexts) {
                        workServiceCleaner.boundContexts.remove(chain.getArg(0));
                    }
                    return object;
                }
                case 2: {
                    WorkServiceCleaner workServiceCleaner = this.owner;
                    Object object = workServiceCleaner.host.isWorkActive() ? workServiceCleaner.cancelledFuture() : chain.proceed();
                    return object;
                }
                case 3: {
                    WorkServiceCleaner workServiceCleaner = this.owner;
                    // Checked again once the lock is held, because the state can change between
                    // the first check and taking the lock.
                    if (workServiceCleaner.host.isWorkActive()) {
                        Object object = workServiceCleaner.cancelledFuture();
                        return object;
                    }
                    Object object2 = chain.getThisObject();
                    Object lock = workServiceCleaner.lockField.get(object2);
                    synchronized (lock) {
                        if (workServiceCleaner.host.isWorkActive()) {
                            Object object3 = workServiceCleaner.cancelledFuture();
                            return object3;
                        }
                        Future<?> future = (Future<?>)chain.proceed();
                        BackgroundWorkScheduler backgroundWorkScheduler = workServiceCleaner.host.telemetry;
                        if (backgroundWorkScheduler != null) {
                            // The future is added to the scheduler's per-thread list only when
                            // that thread has one.
                            List list = (List)backgroundWorkScheduler.threadLocalState.get();
                            if (list != null) {
                                list.add(future);
                            }
                        }
                        synchronized (workServiceCleaner.seenWorks) {
                            ((Map)workServiceCleaner.seenWorks.computeIfAbsent(object2, new FieldKeyFunction((byte)9))).put(future, Boolean.TRUE);
                        }
                        Method method = workServiceCleaner.forceStopMethod;
                        Object[] objectArray = new Object[2];
                        objectArray[0] = new DeferredActionRunnable(workServiceCleaner, object2, future, (byte)13);
                        objectArray[1] = new TaskExecutor(workServiceCleaner.host, (byte)1);
                        // forceStopMethod is invoked on the future with a DeferredActionRunnable
                        // for this object and future, plus a TaskExecutor.
                        method.invoke(future, objectArray);
                        return future;
                    }
                }
                case 4: {
                    Object object = this.handleCompletion(chain);
                    return object;
                }
                case 5: {
                    Object object = this.trackSession(chain);
                    return object;
                }
                default: {
                    long l;
                    WorkServiceCleaner workServiceCleaner = this.owner;
                    long l2 = l = ((Long)chain.proceed()).longValue();
                    // While paused, a result of 30000 becomes 10000, while 5000 is returned
                    // unchanged.
                    if (workServiceCleaner.isPaused() && l > 10_000L) {
                        l2 = 10_000L;
                    }
                    return l2;
                }
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
}
