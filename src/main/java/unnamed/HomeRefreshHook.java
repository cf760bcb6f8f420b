/*
 * Refreshes the home cards of the phone maker's health app when the module's health sync has
 * written new data. install finds the home base card class and its bind and refresh
 * methods in the scanned endpoints (HomeBaseCard, HomeBaseCardBind, HomeBaseCardRefresh), hooks
 * the bind method so that every bound card is remembered (MultiHookInterceptor kind 5, weakly),
 * and registers a receiver (WatchLinkReceiver type 17) for ACTION_SYNC_COMPLETED. On a
 * completion it runs the sync callback at once and, 300 ms after the last completion, the refresh
 * task (MainThreadTask kind 1): each remembered card whose activity fields still hold a live
 * activity gets its refresh method called, and the module's own metric cards are read again.
 * close removes the hook and the receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import io.github.evbelio.xposed.WatchLinkModule;
import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

public final class HomeRefreshHook implements AutoCloseable {
    public static final String ACTION_SYNC_COMPLETED = "io.github.evbelio.healthsync.ACTION_SYNC_COMPLETED";

    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    public final Context context;
    /** The module's own metric cards, read again after a sync; null when they are unavailable. */
    public final HealthSyncCardHook renderer;
    /** Runs at once on every sync completion (the capability card's update). */
    public final Runnable syncCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MainThreadTask refreshTask = new MainThreadTask(this, (byte) 1);
    /** The bound home cards (weak keys); guarded by itself. */
    public final WeakHashMap<Object, Boolean> weakViews = new WeakHashMap<>();
    /** The base card's fields of an Activity type; a card is refreshed only while all hold a live one. */
    public final ArrayList<Field> fieldsToCheck = new ArrayList<>();
    public Method refreshMethod;
    public XposedInterface.HookHandle bindHook;
    public WatchLinkReceiver receiver;
    public volatile boolean closed;

    public HomeRefreshHook(WatchLinkModule module, ClassLoader classLoader, Context context, HealthSyncCardHook renderer,
                           Runnable syncCallback) {
        this.module = module;
        this.classLoader = classLoader;
        this.context = context;
        this.renderer = renderer;
        this.syncCallback = syncCallback;
    }

    /** Throws when the endpoints do not name the base card, its bind or its refresh method. */
    public synchronized void install(HashMap<String, String> endpoints) throws ReflectiveOperationException {
        if (closed) {
            return;
        }
        String baseName = endpoints.get("HomeBaseCard");
        String bindName = endpoints.get("HomeBaseCardBind");
        String refreshName = endpoints.get("HomeBaseCardRefresh");
        if (baseName == null || bindName == null || refreshName == null) {
            throw new NoSuchMethodException("home base card");
        }
        Class<?> baseCard = Class.forName(baseName, false, classLoader);
        Method refresh = baseCard.getDeclaredMethod(refreshName);
        refresh.setAccessible(true);
        Method bind = null;
        for (Method method : baseCard.getDeclaredMethods()) {
            if (method.getName().equals(bindName) && method.getReturnType() == void.class
                    && !Modifier.isAbstract(method.getModifiers())) {
                if (bind != null) {
                    throw new NoSuchMethodException("ambiguous home card bind");
                }
                bind = method;
            }
        }
        if (bind == null) {
            throw new NoSuchMethodException("home card bind");
        }
        for (Class<?> scan = baseCard; scan != null && scan != Object.class; scan = scan.getSuperclass()) {
            for (Field field : scan.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && Activity.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    fieldsToCheck.add(field);
                }
            }
        }
        refreshMethod = refresh;
        bindHook = WatchLinkUtils2.hookWithId(module, bind, "healthsync.home.refresh")
                .intercept(new MultiHookInterceptor(this, (byte) 5));
        receiver = new WatchLinkReceiver(this, (byte) 17);
        context.registerReceiver(receiver, new IntentFilter(ACTION_SYNC_COMPLETED), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public synchronized void close() {
        closed = true;
        handler.removeCallbacks(refreshTask);
        if (bindHook != null) {
            bindHook.unhook();
            bindHook = null;
        }
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (RuntimeException ignored) {
            }
            receiver = null;
        }
        synchronized (weakViews) {
            weakViews.clear();
        }
    }
}
