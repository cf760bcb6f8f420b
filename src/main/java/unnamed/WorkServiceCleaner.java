/*
 * Keeps the watch's health app's multi-process WorkManager client in check. The hooks
 * (WorkManagerHooker, installed by ComponentAction kind 3) record each session the client binds to
 * the host's RemoteWorkManagerService and the work futures it hands out; while the journal holds
 * work paused new sessions are refused and new work is answered with a cancelled future, and
 * while the app merely sits unused with background purification on (isPaused) sessions bind with
 * waived priority and the session timeout is cut. When work gets paused, the purifier unbinds the
 * recorded sessions (WorkTask kind 1) and cancels the recorded futures.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class WorkServiceCleaner implements AutoCloseable, DeferredActionHost {
    public final HealthPurifier host;
    /** Session connection -> the context that bound it; guarded by itself. */
    public final Map<Object, Context> boundContexts = new HashMap<>();
    /** Client object -> the futures of the work it handed out (a map used as a set); guarded by itself. */
    public final Map<Object, Map> seenWorks = new WeakHashMap<>();
    /** The work session or task being run on this thread, while a hooked call of the client runs. */
    public final ThreadLocal currentWork = new ThreadLocal<>();
    public final ThreadLocal currentTask = new ThreadLocal<>();
    /** Members of the client's classes, found by ComponentAction kind 3 (null until then). */
    public Field taskField;
    public Field lockField;
    public Field workerField;
    public Field wrapperField;
    /** ListenableFuture.addListener(Runnable, Executor). */
    public Method forceStopMethod;
    public volatile boolean closed;

    public WorkServiceCleaner(HealthPurifier host) {
        this.host = host;
    }

    /** The app is not in use and background purification (throttling or release) is on. */
    public boolean isPaused() {
        return !closed && host.canRun(new StateFlagSupplier(host, (byte) 9)) && !host.hasActiveWork();
    }

    /** A future of the host's own futures library, already cancelled. */
    public Object cancelledFuture() throws ReflectiveOperationException {
        Class<?> futureClass = host.loadClass("androidx.work.impl.utils.futures.SettableFuture");
        Object future = futureClass.getMethod("create").invoke(null);
        futureClass.getMethod("cancel", boolean.class).invoke(future, false);
        return future;
    }

    /** Drops every reference that holder keeps to callback (the caller holds the holder's lock). */
    public void clearCallback(Object holder, Object callback) throws IllegalAccessException {
        if (holder == null || callback == null) {
            return;
        }
        for (Class<?> cls = holder.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()
                        || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (field.get(holder) == callback) {
                    field.set(holder, null);
                }
            }
        }
    }

    /** Unbinds one recorded session from the context that bound it. */
    public void unbindService(Object connection) {
        Context context;
        synchronized (boundContexts) {
            context = boundContexts.remove(connection);
        }
        if (context != null) {
            try {
                context.unbindService((ServiceConnection) connection);
                host.logEvent("WORK_SESSION_UNBOUND");
            } catch (RuntimeException e) {
                host.logFailure("WORK_SESSION_UNBIND", e);
            }
        }
    }

    /**
     * A work future the client handed out completed (DeferredActionRunnable kind 13, its
     * listener): it is forgotten.
     */
    @Override
    public void runDeferred(byte kind, Object client, Object future) {
        synchronized (seenWorks) {
            Map seen = seenWorks.get(client);
            if (seen != null) {
                seen.remove(future);
                if (seen.isEmpty()) {
                    seenWorks.remove(client);
                }
            }
        }
    }

    @Override
    public void close() {
        closed = true;
        synchronized (boundContexts) {
            boundContexts.clear();
        }
        synchronized (seenWorks) {
            seenWorks.clear();
        }
    }
}
