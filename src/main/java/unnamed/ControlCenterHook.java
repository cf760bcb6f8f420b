/*
 * The watch in device space's control-centre tile. MyDevicesCardHook builds it in attach and
 * installs its hooks: the tile's device order (pin: the watch goes first while mydevices_pin is on,
 * ArgHooker kind 11) and the tile's pull-to-refresh (MultiHookInterceptor kind 4, which asks for a
 * new card at most every 15 s while mydevices_pull_refresh is on). cardsProxyField reads the
 * tile's ICardsProxyManager from the pull object; refreshCardMethod (ICardsProxyManager.refreshCard)
 * redraws a card. close removes its hooks and its preference listener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.github.evbelio.xposed.WatchLinkModule;
import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

public final class ControlCenterHook implements AutoCloseable {
    public final WatchLinkModule module;
    public final Context context;
    public final ClassLoader classLoader;
    public final SharedPreferences prefs;
    public final ScheduledThreadPoolExecutor executor;
    /** Whether the watch card is on at all (mydevices_card_enabled). */
    public final BooleanCheck cardEnabled;
    /** The watch as last synced, or null. */
    public final PendingPageSupplier device;
    /** Asks Huawei Health for a new card. */
    public final Runnable refresher;
    public final CopyOnWriteArrayList<XposedInterface.HookHandle> hookHandles = new CopyOnWriteArrayList<>();
    /** Elapsed realtime of the last pull refresh; MultiHookInterceptor kind 4 advances it. */
    public final AtomicLong lastRefreshNanos = new AtomicLong();
    public FeatureLock gate;
    public Method refreshCardMethod;
    public Field cardsProxyField;
    /** The tile's card proxy manager, read on the last pull. */
    public volatile Object currentHost;
    public PrefsChangeDispatcher prefsListener;
    public volatile boolean closed;

    public ControlCenterHook(WatchLinkModule module, Context context, ClassLoader classLoader, SharedPreferences prefs,
                             ScheduledThreadPoolExecutor executor, BooleanCheck cardEnabled, PendingPageSupplier device, Runnable refresher) {
        this.module = module;
        this.context = context;
        this.classLoader = classLoader;
        this.prefs = prefs;
        this.executor = executor;
        this.cardEnabled = cardEnabled;
        this.device = device;
        this.refresher = refresher;
    }

    /** A control-centre switch (mydevices_pin, mydevices_pull_refresh): on, with the card on. */
    public boolean isFeatureEnabled(String key) {
        if (closed || prefs == null || !cardEnabled.getAsBoolean()) {
            return false;
        }
        try {
            return prefs.getBoolean(key, false);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The synced watch's device id, or null. */
    public String watchDeviceId() {
        WatchCardInfo watch = (WatchCardInfo) device.get();
        return watch == null ? null : watch.deviceId;
    }

    /** Asks the tile to redraw the watch's card, through the proxy manager of the last pull. */
    public void refreshCard() throws ReflectiveOperationException {
        Object host = currentHost;
        String id = watchDeviceId();
        if (host != null && refreshCardMethod != null && id != null) {
            refreshCardMethod.invoke(host, id);
        }
    }

    @Override
    public void close() {
        closed = true;
        for (XposedInterface.HookHandle handle : hookHandles) {
            try {
                handle.unhook();
            } catch (RuntimeException ignored) {
            }
        }
        hookHandles.clear();
        PrefsChangeDispatcher listener = prefsListener;
        if (listener != null && prefs != null) {
            try {
                prefs.unregisterOnSharedPreferenceChangeListener(listener);
            } catch (RuntimeException ignored) {
            }
        }
        prefsListener = null;
    }
}
