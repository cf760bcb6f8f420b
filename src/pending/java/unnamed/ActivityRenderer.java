/*
 * Renders the module's data into the phone maker's wrist-temperature history page
 * (WristTemperatureHistoryActivity). The page shows one of three modes, kept in the activity's
 * intent under io.github.evbelio.TEMPERATURE_MODE: 0 the host's own data, 1 skin temperature
 * from the watch, 2 body temperature. select switches the mode by recreating the activity with
 * the new extra, so the page loads again and the data hooks read the requested mode. The static
 * helpers are shared by the page's proxies and listeners. close removes the renderer's hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import io.github.evbelio.xposed.WatchLinkModule;
import io.github.libxposed.api.XposedInterface;

import java.lang.reflect.Method;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityRenderer implements AutoCloseable {
    public static final String EXTRA_TEMPERATURE_MODE = "io.github.evbelio.TEMPERATURE_MODE";

    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    public final Context context;
    public final SharedPreferences prefs;
    public final HealthSyncManager2 healthManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Removed by close. */
    public final CopyOnWriteArrayList<XposedInterface.HookHandle> hookHandles = new CopyOnWriteArrayList<>();
    public volatile boolean closed;
    /**
     * The overlay panel shown for each hooked page object (HookInterceptor7 replaces it when the
     * page builds its view again); weak keys let a panel go with its page.
     */
    public final WeakHashMap overlays = new WeakHashMap();
    /** The same map under the name RangeOverlayHooker and SyncHooker read. */
    public final WeakHashMap panels = overlays;
    /** The hooked page object that holds each field value of the page's data type. */
    public final WeakHashMap ownersByValue = new WeakHashMap();

    public ActivityRenderer(WatchLinkModule module, ClassLoader classLoader, Context context, SharedPreferences prefs,
                            HealthSyncManager2 healthManager) {
        this.module = module;
        this.classLoader = classLoader;
        this.context = context;
        this.prefs = prefs;
        this.healthManager = healthManager;
    }

    /** The activity a view's context belongs to, unwrapping context wrappers; null when none. */
    public static Activity activityOf(Context context) {
        for (Context c = context; c != null; c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
        }
        return null;
    }

    public static Activity activityFromContext(Context context) {
        return activityOf(context);
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Object's methods for a proxy: identity equals and hash, and a fixed name. */
    public static Object handleObjectMethod(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "WatchLinkTemperatureRenderer";
        }
    }

    public static void logError(String stage, Throwable error) {
        Logger2.log("HEALTH_SYNC_WRIST_PAGE_" + stage + "_FAILED error=" + error.getClass().getSimpleName(), 4);
    }

    public static void logFailure(String stage, Throwable error) {
        logError(stage, error);
    }

    public void selectTemperatureMode(Activity activity, Integer mode) {
        select(activity, mode);
    }

    /** Shows the page in the given mode; the current mode (1 when none is set) changes nothing. */
    public void select(Activity activity, int mode) {
        if (closed || activity.isFinishing() || activity.isDestroyed()
                || activity.getIntent().getIntExtra(EXTRA_TEMPERATURE_MODE, 1) == mode) {
            return;
        }
        activity.getIntent().putExtra(EXTRA_TEMPERATURE_MODE, mode);
        activity.recreate();
    }

    /** Takes a panel's views (header, body and footer) out of the page. */
    public void removeOverlay(OverlayPanel panel) {
        for (View view : new View[]{panel.headerLayout, panel.bodyLayout, panel.footerLayout}) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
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
        mainHandler.removeCallbacksAndMessages(null);
    }
}
