/*
 * Pauses and restarts the host app's own phone step counter while health sync is enabled. install
 * resolves six void methods from "Class#method" specs and finds five fields on the counter class,
 * each matched by a type that occurs only once. It then hooks each method, subscribes to
 * preference changes and posts a configure task to the main thread. pauseSource detaches a
 * counter's sensor listeners and content observer and remembers the counter weakly. resumeSource
 * re-runs the init method only if the class's static reference still points at that counter. Both
 * rely on the methods and fields that install has stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public final class PhoneStepSync implements AutoCloseable {
    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    public final Context context;
    public final SharedPreferences preferences;
    /**
     * Runs ConfigureTask on the main looper; close clears this queue before posting its own task.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by install, one handle per hooked method; close unhooks each handle and empties the
     * list.
     */
    public final java.util.ArrayList<XposedInterface.HookHandle> hookHandles = new java.util.ArrayList();
    public final PrefsChangeDispatcher preferenceListener = new PrefsChangeDispatcher(this, (byte) 7);
    /**
     * True only while preferenceListener is registered, so close unregisters it at most once.
     */
    public boolean listening;
    /**
     * Volatile because isSyncEnabled reads it without the lock; once it is set, install returns
     * early and isSyncEnabled reports false.
     */
    public volatile boolean closed;
    public Method initMethod;
    public Field sourceRefField;
    public Field listenerField;
    public Field observerField;
    public Field activeFlagField;
    public Field enabledField;
    /**
     * Holds the most recently paused counter without keeping it alive; it starts empty, so
     * resumeSource does nothing before a pause.
     */
    public WeakReference<Object> pausedRef = new WeakReference<>(null);

    public PhoneStepSync(Context context, SharedPreferences preferences, WatchLinkModule module, ClassLoader classLoader) {
        this.module = module;
        this.classLoader = classLoader;
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Throws any throwable, checked or not, without declaring it; the RuntimeException return type
     * lets callers write "throw sneakyThrow(t)" so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Logs only the stage and the exception's simple class name, at level 4.
     */
    public static void logError(String stage, Exception e) {
        Logger.log("HEALTH_SYNC_PHONE_" + stage + "_FAILED error=" + e.getClass().getSimpleName(), Log.INFO);
    }

    /**
     * Returns the one declared field whose type equals type, or is a subtype of it when
     * assignableFrom is true. Zero or several matches throw NoSuchFieldException, so an ambiguous
     * class shape stops install instead of binding the wrong field. For example, a counter class
     * with two boolean fields fails the Boolean.TYPE lookup.
     */
    public static Field findSingleField(Class<?> clazz, Class<?> type, boolean assignableFrom) {
        try {
            List<Field> matches = Arrays.stream(clazz.getDeclaredFields()).filter(field -> assignableFrom ? type.isAssignableFrom(field.getType()) : field.getType() == type).collect(Collectors.toList());
            if (matches.size() != 1) {
                throw new NoSuchFieldException("Phone source field shape");
            }
            Field field2 = matches.get(0);
            field2.setAccessible(true);
            return field2;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A RuntimeException while reading the preference counts as disabled.
     */
    public final boolean isSyncEnabled() {
        try {
            return !this.closed && PrefsUtil.getBoolean(this.preferences, "health_sync_all_enabled");
        }catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Any reflective failure propagates to the caller unchecked; the closed check and the lock
     * keep it from running against a closed instance or at the same time as close.
     */
    public final synchronized void install(HashMap<String, String> resolvedClasses) {
        if (this.closed) {
            return;
        }
        this.initMethod = this.findPhoneMethod(resolvedClasses, "PhoneStepInit");
        Method registerMethod = this.findPhoneMethod(resolvedClasses, "PhoneStepRegister");
        Method retryMethod = this.findPhoneMethod(resolvedClasses, "PhoneStepRetry");
        Method eventMethod = this.findPhoneMethod(resolvedClasses, "PhoneStepEvent", SensorEvent.class);
        Method observerMethod = this.findPhoneMethod(resolvedClasses, "PhoneStepObserver", Boolean.TYPE);
        // The class that declares the init method is taken as the counter class, and all five
        // fields are looked up on it.
        Class<?> counterClass = this.initMethod.getDeclaringClass();
        this.sourceRefField = findSingleField(counterClass, WeakReference.class, true);
        // These two matches need the exact type, not a subtype: the listener field must be of the
        // class that declares the event method, and the observer field of the class that declares
        // the observer callback.
        this.listenerField = findSingleField(counterClass, eventMethod.getDeclaringClass(), false);
        this.observerField = findSingleField(counterClass, observerMethod.getDeclaringClass(), false);
        this.activeFlagField = findSingleField(counterClass, AtomicBoolean.class, false);
        this.enabledField = findSingleField(counterClass, Boolean.TYPE, false);
        Method historyMethod = this.findPhoneMethod(resolvedClasses, "PhoneStepHistory");
        // Each map entry pairs a key with a method; the key is appended to the hook ID and the
        // whole entry is handed to the dispatcher.
        for (Map.Entry entry : (Set<Map.Entry>) CollectionFactory.initMethodsMap(this.initMethod, registerMethod, retryMethod, eventMethod, observerMethod, historyMethod).entrySet()) {
            this.hookHandles.add(WatchLinkUtils2.hookWithId(this.module, (Method) entry.getValue(), "healthsync.phone.step." + (String) entry.getKey()).intercept(new HealthAppHooker(this, entry, (byte)17)));
        }
        if (this.preferences != null) {
            this.preferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
            this.listening = true;
        }
        // Configuration is posted to the main thread instead of running here while this object's
        // lock is held.
        this.mainHandler.post(new ConfigureTask(this, (byte)0));
        Logger.log("HEALTH_SYNC_PHONE_SOURCES_READY", Log.INFO);
    }

    @Override
    public final synchronized void close() {
        // Set first, so callers of isSyncEnabled see false before the hooks are removed.
        this.closed = true;
        if (this.listening && this.preferences != null) {
            // A failed unregister is ignored so that the hooks are still removed.
            try {
                this.preferences.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
            }catch (RuntimeException runtimeException) {
            }
            this.listening = false;
        }
        for (XposedInterface.HookHandle handle : this.hookHandles) {
            try {
                handle.unhook();
            }catch (RuntimeException runtimeException) {
            }
        }
        this.hookHandles.clear();
        // Drops any ConfigureTask still pending from install, so the closing task (mode 1) is the
        // last one queued.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.mainHandler.post(new ConfigureTask(this, (byte)1));
    }

    /**
     * Throws IllegalStateException (ErrorReporter.reportMissing) when the key is missing or the
     * method does not return void, and (reportContract) when the class is defined by a different
     * loader than this.classLoader, for example a parent loader. For "a.b.C#run" it
     * loads a.b.C without initialising it and looks up run with the given parameter types.
     */
    public final Method findPhoneMethod(HashMap<String, String> resolvedClasses, String key, Class<?> ... parameterTypes) {
        try {
            String spec = resolvedClasses.get(key);
            if (spec == null) {
                ErrorReporter.reportMissing(key);
                return null;
            }
            // spec has the form "owner.Class#methodName"
            String[] parts = spec.split("#");
            Class<?> ownerClass = Class.forName(parts[0], false, this.classLoader);
            if (ownerClass.getClassLoader() != this.classLoader) {
                ErrorReporter.reportContract("Phone source defining loader");
                return null;
            }
            Method method = ownerClass.getDeclaredMethod(parts[1], parameterTypes);
            if (method.getReturnType() != Void.TYPE) {
                ErrorReporter.reportMissing(key);
                return null;
            }
            method.setAccessible(true);
            return method;
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns silently when sync is off, the counter is null or the counter is not an instance of
     * the counter class. Any exception is logged as PAUSE, and pausedRef changes only if every
     * step succeeds.
     */
    public final void pauseSource(Object counter) {
        if (!this.isSyncEnabled() || counter == null || !this.initMethod.getDeclaringClass().isInstance(counter)) {
            return;
        }
        try {
            // The counter's own monitor is held so that its fields are read and changed as one
            // step with respect to other code that locks the same object.
            synchronized (counter) {
                SensorManager sensorManager = (SensorManager)this.context.getSystemService("sensor");
                Object listener = this.listenerField.get(counter);
                if (sensorManager != null && listener instanceof SensorEventListener) {
                    sensorManager.unregisterListener((SensorEventListener)listener);
                    // Listeners kept in instance fields of the outer listener are unregistered as
                    // well, and those fields are set to null; static fields are skipped.
                    for (Field field2 : listener.getClass().getDeclaredFields()) {
                        if (Modifier.isStatic(field2.getModifiers()) || !SensorEventListener.class.isAssignableFrom(field2.getType())) continue;
                        field2.setAccessible(true);
                        Object nested = field2.get(listener);
                        if (nested instanceof SensorEventListener) {
                            sensorManager.unregisterListener((SensorEventListener)nested);
                            field2.set(listener, null);
                        }
                    }
                }
                // The observer is unregistered only while the enabled flag is true, and the flag
                // is cleared either way.
                if (this.enabledField.getBoolean(counter)) {
                    Object registered = this.observerField.get(counter);
                    if (registered instanceof ContentObserver) {
                        ContentObserver observer = (ContentObserver)registered;
                        this.context.getContentResolver().unregisterContentObserver(observer);
                    }
                }
                this.enabledField.setBoolean(counter, false);
                Object active = this.activeFlagField.get(counter);
                if (active instanceof AtomicBoolean) {
                    AtomicBoolean atomicBoolean = (AtomicBoolean)active;
                    atomicBoolean.set(false);
                }
                // Replaces any earlier pause, so only the most recent counter can be resumed.
                this.pausedRef = new WeakReference<Object>(counter);
            }
        }catch (Exception e) {
            PhoneStepSync.logError("PAUSE", e);
        }
    }

    /**
     * Takes and clears pausedRef first, so each pause leads to at most one resume. A counter that
     * has been collected, or a missing init method, ends the call.
     */
    public final void resumeSource() {
        Object counter = this.pausedRef.get();
        this.pausedRef.clear();
        if (counter == null || this.initMethod == null) {
            return;
        }
        try {
            // get(null) reads the field as static; a failure here is caught and logged as RESUME.
            Object current = this.sourceRefField.get(null);
            WeakReference<Object> ref = (current instanceof WeakReference) ? (WeakReference<Object>)current : null;
            if (ref == null) return;
            // If the static reference now points at another counter, or at nothing, the paused
            // counter is left as it is.
            if (ref.get() != counter) return;

            this.initMethod.invoke(counter, new Object[0]);
        }catch (Exception e) {
            PhoneStepSync.logError("RESUME", e);
        }
    }
}
