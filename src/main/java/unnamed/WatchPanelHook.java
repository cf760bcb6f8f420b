/*
 * Builds a watch entry into the host app's device-detail panel through Xposed hooks. The order of
 * calls matters. installGuards must run first: it hooks the device-persistence methods and the
 * panel activity lifecycle, and registers the prefs listener. installHooks then resolves fields
 * and methods by reflection from a signature map, hooks the notify and action-click methods, and
 * sets ready. Per-activity state lives in activityStates, and canRender lets only the entry
 * currently mapped to an activity draw. Work is split between a main-thread handler and a
 * one-thread executor, and close stops both, then runs a cleanup task on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WatchPanelHook implements AutoCloseable, DeferredActionHost {
    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * All posted tasks run on the main thread; close clears its queue before posting its own
     * cleanup.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker and an unbounded queue, so execute rejects only after shutdown; the constructor
     * lets the idle thread exit after 15 seconds.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory((byte) 18));
    /**
     * Weak keys, so a destroyed activity that was never finished here is not kept alive by its
     * entry.
     */
    public final WeakHashMap<Activity, NotificationEntry> activityStates = new WeakHashMap<>();
    /**
     * Holds every handle made by hookMethod; the copy-on-write list can be iterated while hooks
     * are still being added.
     */
    public final CopyOnWriteArrayList<XposedInterface.HookHandle> hooks = new CopyOnWriteArrayList<>();
    public final PrefsChangeDispatcher prefsListener = new PrefsChangeDispatcher(this, (byte) 6);
    /**
     * Null until installHooks runs, as are the reflective handles and resource ids below, except
     * activityClass, which installGuards sets.
     */
    public SelectionLayoutHolder beanFactory;
    public SelectionLayoutHolder batteryFactory;
    public Class<?> activityClass;
    public Class<?> watchFaceCardClass;
    public Class<?> adapterClass;
    public Method notifyMethod;
    public Method notifyDataSetChangedMethod;
    public Field titleField;
    public Field typeField;
    public Field connectState;
    public Field title;
    public Field sku;
    public Field icon2d;
    public Field load3d;
    public Field summaryRes;
    public Field titleRes;
    public Field actionId;
    public Field itemList;
    public Field clickListener;
    public Field batteryLevel;
    public Field batteryText;
    public Field batteryCharging;
    public ArrayList<Field> beanFields;
    public ArrayList<Field> adapterFields;
    public ArrayList<Field> toolbarFields;
    /**
     * Zero until installHooks resolves it; bindConnectButton falls back to a runtime lookup in
     * that case.
     */
    public int connectButtonId;
    public int settingTitleRes;
    public int infoSummaryRes;
    /**
     * Set only as the last step of installHooks and cleared by close; guardReady plays the same
     * role for installGuards.
     */
    public volatile boolean ready;
    public boolean guardReady;
    public volatile boolean closed;
    public volatile boolean pending;
    /**
     * The watch's last DEVICE_V1 answer, which the device tab hands on (TaskRunnable3 kind 6);
     * runDeferred gives its connection, battery and charging to the same watch's entry.
     */
    public volatile Bundle watchCard;

    public WatchPanelHook(Context ctx, SharedPreferences prefs, WatchLinkModule xposedModule, ClassLoader cl) {
        module = xposedModule;
        classLoader = cl;
        context = ctx;
        this.prefs = prefs;
        // Without this the single core thread would never time out and would stay alive while
        // idle.
        executor.allowCoreThreadTimeOut(true);
    }

    public static boolean isWatchLinkId(Object value) {
        // A null or non-String value fails the instanceof test, so this returns false rather than
        // throwing.
        return value instanceof String s && s.startsWith("watchlink_watch_");
    }

    public static boolean isWatchLinkIntent(Activity a) {
        return a.getIntent() != null && isWatchLinkId(a.getIntent().getStringExtra("device_id"));
    }

    /**
     * Uses the entry's key as both the device id and the MAC extra, and its value as the title.
     * The finally block finishes the caller even when the launch throws, so a failed launch still
     * closes the activity.
     */
    public static void openDetailPanel(Activity a, NotificationEntry s) {
        try {
            a.startActivity(new Intent("com.oplus.mydevices.ACTION_DEVICE_DETAILED_PANEL").setPackage("com.heytap.mydevices").putExtra("device_id", s.key).putExtra("device_title", s.value).putExtra("device_mac_info", s.key).putExtra("model_id", "OW19W3"));
        } catch (RuntimeException ignored) {
        } finally {
            a.finish();
        }
    }

    /**
     * Unlike openDetailPanel, this finishes the activity only after a successful start; on failure
     * it only logs. CLEAR_TOP with SINGLE_TOP reuses an existing main activity instance.
     */
    public static void openHealthMain(Activity a) {
        try {
            a.startActivity(new Intent().setClassName("com.heytap.health", "com.heytap.health.main.MainActivity").putExtra("tab", "3").putExtra("from_internal", false).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            a.finish();
        } catch (RuntimeException e) {
            Logger.log("HEALTH_SYNC_NATIVE_PANEL_LAUNCH_FAILED target=ohealth error=" + e.getClass().getSimpleName(), Log.INFO);
        }
    }

    /**
     * Matches only fields declared on owner, with the exact type (int and Integer differ) and no
     * static modifier. A wrong type is reported as NoSuchFieldException, so callers treat it like
     * a missing field.
     */
    public static Field findTypedField(Class<?> owner, String name, Class<?> type) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        if (field.getType() != type || Modifier.isStatic(field.getModifiers())) {
            throw new NoSuchFieldException(name);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Collects in getDeclaredFields order and makes each match accessible; returns an empty list
     * when nothing matches.
     */
    public static ArrayList<Field> findInstanceFields(Class<?> owner, Class<?> type) {
        ArrayList<Field> fields = new ArrayList<>();
        for (Field field : owner.getDeclaredFields()) {
            if (field.getType() != type || Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    /**
     * Both zero and several matches throw, because the field is identified by its type alone.
     */
    public static Field findSingleField(Class<?> owner, Class<?> type) throws NoSuchFieldException {
        ArrayList<Field> fields = findInstanceFields(owner, type);
        if (fields.size() != 1) {
            throw new NoSuchFieldException("Panel field shape");
        }
        return fields.get(0);
    }

    /**
     * Only a non-static void method is made accessible; any other shape is handed to
     * ErrorReporter.fail.
     */
    public static void checkVoidMethod(Method method) {
        if (method.getReturnType() == Void.TYPE && !Modifier.isStatic(method.getModifiers())) {
            method.setAccessible(true);
            return;
        }
        ErrorReporter.fail("Panel method shape");
    }

    @Override
    public final synchronized void close() {
        closed = true;
        ready = false;
        executor.shutdownNow();
        if (prefs != null) {
            try {
                prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
            } catch (RuntimeException ignored) {
            }
        }
        // This must come before the post below, or the cleanup task would be removed along with
        // the stale callbacks.
        handler.removeCallbacksAndMessages(null);
        HookCleanupTask cleanup = new HookCleanupTask(this, (byte) 0);
        // On the main thread the cleanup runs inline; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cleanup.run();
        } else {
            handler.post(cleanup);
        }
    }

    public final void finishTrackedActivities() {
        // Iterates a snapshot so changes to the map during the loop cannot throw
        // ConcurrentModificationException.
        ArrayList<Map.Entry<Activity, NotificationEntry>> entries = new ArrayList<>(activityStates.entrySet());
        for (Map.Entry<Activity, NotificationEntry> entry : entries) {
            // Marking the entry stopped makes canRender false at once, even before the activity
            // actually finishes.
            entry.getValue().stopped = true;
            if (!entry.getKey().isFinishing()) {
                entry.getKey().finish();
            }
        }
        activityStates.clear();
    }

    public final void hookMethod(XposedInterface.Hooker hooker, String name, Method method) {
        // The hook is tagged with a "healthsync.panel." prefix, and its handle is kept in hooks.
        XposedInterface.HookHandle handle = WatchLinkUtils2.hookBuilder(module, method, "healthsync.panel." + name).intercept(hooker);
        hooks.add(handle);
    }

    public final synchronized void installGuards() throws ClassNotFoundException, NoSuchMethodException {
        // Returns early once installed or after close. guardReady is set only at the end, so a
        // failure partway leaves it false and a later call starts again from the top.
        if (guardReady || closed) {
            return;
        }
        Class<?> manager = loadClass("com.oplus.mydevices.sdk.DeviceInfoManager");
        Class<?> info = loadClass("com.oplus.mydevices.sdk.device.DeviceInfo");
        Method deviceId = info.getMethod("getDeviceId");
        // A getDeviceId that does not return String is treated as a missing method, which aborts
        // the install.
        if (deviceId.getReturnType() != String.class) {
            throw new NoSuchMethodException("Device identity ABI");
        }
        // insertOrUpdateOnly is optional; the other persistence methods must exist
        for (String name : List.of("add", "update", "insertOrUpdateOnly")) {
            Method method;
            try {
                method = manager.getDeclaredMethod(name, info);
            } catch (NoSuchMethodException e) {
                // Only the optional name is skipped; a missing add or update method propagates and
                // aborts the install.
                if (name.equals("insertOrUpdateOnly")) {
                    continue;
                }
                throw e;
            }
            checkVoidMethod(method);
            hookMethod(new MultiHookInterceptor(deviceId, (byte) 6), "guard." + name, method);
        }
        // updateAll is optional too: if it is absent, nothing is hooked for it and the install
        // continues.
        try {
            Method updateAll = manager.getDeclaredMethod("updateAll", List.class);
            checkVoidMethod(updateAll);
            hookMethod(new HealthAppHooker(info, deviceId, (byte) 16), "guard.updateAll", updateAll);
        } catch (NoSuchMethodException ignored) {
        }
        // Stored because installHooks later reads this class's fields, which is another reason
        // guards must be installed first.
        activityClass = loadClass("com.heytap.health.linkage.ui.DeviceDetailsPanelActivity");
        Method onCreate = activityClass.getDeclaredMethod("onCreate", Bundle.class);
        hookMethod(new ActivityHooker(this, (byte) 4), "create", onCreate);
        Method onNewIntent = activityClass.getDeclaredMethod("onNewIntent", Intent.class);
        hookMethod(new ActivityHooker(this, (byte) 0), "newIntent", onNewIntent);
        // The menu hooks target a different activity class than the lifecycle hooks above.
        Method onPrepareOptionsMenu = loadClass("com.heytap.health.linkage.ui.DeviceDetailsActivity").getDeclaredMethod("onPrepareOptionsMenu", Menu.class);
        hookMethod(new MenuHider((byte) 0), "menu", onPrepareOptionsMenu);
        Method onOptionsItemSelected = loadClass("com.heytap.health.linkage.ui.DeviceDetailsActivity").getDeclaredMethod("onOptionsItemSelected", MenuItem.class);
        hookMethod(new MenuHider((byte) 1), "menuClick", onOptionsItemSelected);
        Method onDestroy = activityClass.getDeclaredMethod("onDestroy");
        hookMethod(new ActivityHooker(this, (byte) 1), "destroy", onDestroy);
        // The listener is registered only after every hook succeeded; close unregisters it.
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(prefsListener);
        }
        guardReady = true;
        Logger.log("HEALTH_SYNC_NATIVE_PANEL_GUARD_READY", Log.INFO);
    }

    @SuppressWarnings("unchecked")
    public final synchronized void installHooks(HashMap<String, String> signatures) throws ClassNotFoundException, NoSuchFieldException, NoSuchMethodException {
        // Fails fast: every required key must be present before any class is loaded.
        if (closed || ready) {
            return;
        }
        if (!guardReady) {
            throw new IllegalStateException("Panel persistence guard unavailable");
        }
        for (String key : (Set<String>) PanelRegistry.PANEL_KEYS) {
            if (!signatures.containsKey(key)) {
                throw new NoSuchFieldException(key);
            }
        }
        // Each lookup below throws on a missing field or a wrong type, which aborts the install
        // with ready still false.
        Class<?> bean = loadClass(signatures.get("PanelBean"));
        Class<?> batteryItem = loadClass(signatures.get("PanelBatteryItem"));
        beanFactory = new SelectionLayoutHolder(this, bean);
        batteryFactory = new SelectionLayoutHolder(this, batteryItem);
        titleField = findTypedField(loadClass("com.heytap.health.linkage.ui.DeviceDetailsActivity"), signatures.get("PanelTitleField"), String.class);
        typeField = findTypedField(bean, signatures.get("PanelBeanType"), Integer.TYPE);
        connectState = findTypedField(bean, signatures.get("PanelBeanConnect"), Integer.TYPE);
        titleRes = findTypedField(bean, signatures.get("PanelBeanTitleRes"), Integer.TYPE);
        sku = findTypedField(bean, signatures.get("PanelBeanSku"), String.class);
        icon2d = findTypedField(bean, signatures.get("PanelBeanIcon2d"), String.class);
        load3d = findTypedField(bean, signatures.get("PanelBeanLoad3d"), Boolean.TYPE);
        title = findTypedField(bean, signatures.get("PanelBeanTitle"), String.class);
        summaryRes = findTypedField(bean, signatures.get("PanelBeanSummaryRes"), Integer.TYPE);
        actionId = findTypedField(bean, signatures.get("PanelBeanActionId"), Integer.TYPE);
        // Found by type alone, so the bean must have exactly one LinkedList and one
        // OnClickListener field, and the battery item exactly one int, one String and one boolean
        // field.
        itemList = findSingleField(bean, LinkedList.class);
        clickListener = findSingleField(bean, View.OnClickListener.class);
        batteryLevel = findSingleField(batteryItem, Integer.TYPE);
        batteryText = findSingleField(batteryItem, String.class);
        batteryCharging = findSingleField(batteryItem, Boolean.TYPE);
        // Method signatures come as "ClassName#methodName"
        String[] parts = signatures.get("PanelNotifyBeans").split("#");
        // For example, "a.B#c" resolves method c(List) on class a.B. A value without '#' makes
        // parts[1] throw ArrayIndexOutOfBoundsException.
        notifyMethod = loadClass(parts[0]).getDeclaredMethod(parts[1], List.class);
        notifyMethod.setAccessible(true);
        checkVoidMethod(notifyMethod);
        parts = signatures.get("PanelActionClick").split("#");
        // The click method takes a boxed Integer, not an int.
        Method click = loadClass(parts[0]).getDeclaredMethod(parts[1], Integer.class);
        click.setAccessible(true);
        checkVoidMethod(click);
        watchFaceCardClass = loadClass(signatures.get("PanelWatchFaceCard"));
        adapterClass = loadClass("com.heytap.sporthealth.blib.adapter.JVBrecvAdapter");
        // getMethod also finds public inherited methods, unlike the getDeclaredMethod calls above.
        notifyDataSetChangedMethod = adapterClass.getMethod("notifyDataSetChanged");
        // Any number of matching fields is accepted here, including none, in which case the loops
        // that use them do nothing.
        beanFields = findInstanceFields(activityClass, ArrayList.class);
        adapterFields = findInstanceFields(activityClass, adapterClass);
        toolbarFields = findInstanceFields(activityClass, loadClass("com.coui.appcompat.toolbar.COUIToolbar"));
        // Each resource lookup throws NoSuchFieldException when the name resolves to 0.
        connectButtonId = resolveResId("id", "bt_connect");
        settingTitleRes = resolveResId("string", "device_info_setting_title");
        infoSummaryRes = resolveResId("string", "device_info_setting_summary");
        // Hooks go in only after every lookup has succeeded, so the hookers never see
        // half-resolved fields.
        hookMethod(new ActivityHooker(this, (byte) 2), "beans", notifyMethod);
        hookMethod(new ActivityHooker(this, (byte) 3), "action", click);
        ready = true;
        handler.post(new HookCleanupTask(this, (byte) 3));
        Logger.log("HEALTH_SYNC_NATIVE_PANEL_READY", Log.INFO);
    }

    public final Class<?> loadClass(String className) throws ClassNotFoundException {
        // Passing false loads the class without running its static initializers.
        return Class.forName(className, false, classLoader);
    }

    public final boolean isPanelEnabled() {
        try {
            // A RuntimeException while reading the preference counts as disabled.
            return !closed && PrefsUtil.isEnabled(prefs, "health_sync_native_panel");
        } catch (RuntimeException e) {
            return false;
        }
    }

    public final NotificationEntry trackIntent(Activity a, Intent intent) {
        // Replacing an activity's entry marks the old one stopped, so deferred work still holding
        // it fails canRender.
        NotificationEntry previous = activityStates.remove(a);
        if (previous != null) {
            previous.stopped = true;
        }
        // A non-watch intent leaves the activity untracked and returns null.
        if (intent == null || !isWatchLinkId(intent.getStringExtra("device_id"))) {
            return null;
        }
        String id = intent.getStringExtra("device_id");
        // Mutates the caller's intent by adding the extras the activity reads; device_title may be
        // absent, which leaves the entry's value null.
        intent.putExtra("bundle_test", true).putExtra("device_mac_info", id).putExtra("model_id", "OW19W3");
        NotificationEntry state = new NotificationEntry(id, intent.getStringExtra("device_title"));
        activityStates.put(a, state);
        return state;
    }

    public final int resolveResId(String kind, String name) throws NoSuchFieldException {
        // getIdentifier returns 0 for an unknown name, and that 0 is turned into an exception.
        int id = context.getResources().getIdentifier(name, kind, context.getPackageName());
        if (id == 0) {
            throw new NoSuchFieldException(name);
        }
        return id;
    }

    public final void bindConnectButton(Activity a) {
        // Before installHooks has set the id, it is looked up each time; if the button is not
        // found, nothing is bound.
        int id = connectButtonId != 0 ? connectButtonId : context.getResources().getIdentifier("bt_connect", "id", context.getPackageName());
        View button = a.findViewById(id);
        if (button != null) {
            button.setOnClickListener(new ViewClickHandler(this, a, (byte) 1));
        }
    }

    public final void refreshAdapters(Activity a) throws IllegalAccessException, InvocationTargetException {
        boolean removed = false;
        for (Field field : beanFields) {
            Object value = field.get(a);
            if (value instanceof ArrayList) {
                Class<?> type = watchFaceCardClass;
                Objects.requireNonNull(type);
                // removeIf reports whether anything was removed, and |= keeps that result across
                // all ArrayList fields.
                removed |= ((ArrayList) value).removeIf(new MemberPredicate(type, (byte) 5));
            }
        }
        // Adapters are notified only when at least one element was actually removed.
        if (!removed) {
            return;
        }
        for (Field field : adapterFields) {
            Object adapter = field.get(a);
            if (adapter != null) {
                notifyDataSetChangedMethod.invoke(adapter);
            }
        }
    }

    /**
     * The title is written to the reflective field, the activity, the action bar and every toolbar
     * field. The hooked notify method is then called with an empty list. Any failure logs and
     * falls back to openDetailPanel, which also finishes the activity.
     */
    public final void renderPanel(Activity a, NotificationEntry s) {
        if (!ready || !canRender(a, s)) {
            return;
        }
        try {
            titleField.set(a, s.value);
            a.setTitle(s.value);
            if (a.getActionBar() != null) {
                a.getActionBar().setTitle(s.value);
            }
            for (Field field : toolbarFields) {
                Object toolbar = field.get(a);
                if (toolbar != null) {
                    toolbar.getClass().getMethod("setTitle", CharSequence.class).invoke(toolbar, s.value);
                }
            }
            notifyMethod.invoke(a, Collections.emptyList());
        } catch (Exception e) {
            Logger.log("HEALTH_SYNC_NATIVE_PANEL_RENDER_FAILED error=" + e.getClass().getSimpleName(), Log.INFO);
            openDetailPanel(a, s);
        }
    }

    public final void showPanel(Activity a, NotificationEntry s) {
        // Nothing happens unless the entry's muted flag is set.
        if (!canRender(a, s) || !s.muted) {
            return;
        }
        renderPanel(a, s);
        a.getWindow().getDecorView().setVisibility(View.VISIBLE);
        if (s.collapsed) {
            return;
        }
        // Set before execute, so repeated calls queue at most one deferred task per entry, even if
        // execution is rejected after shutdown.
        s.collapsed = true;
        // Queued work holds only a weak reference, so it does not keep the activity alive.
        WeakReference<Activity> reference = new WeakReference<>(a);
        try {
            executor.execute(new DeferredActionRunnable(this, s, reference, (byte) 22));
        } catch (RejectedExecutionException ignored) {
        }
    }

    /**
     * Kind 22, showPanel's work off the main thread: the watch's cached panel image becomes the
     * entry's icon, and the last DEVICE_V1 answer for the same watch its connection, battery and
     * charging; then the tracked panels are drawn again on the main thread while the activity
     * lives.
     */
    @Override
    public final void runDeferred(byte kind, Object second, Object third) {
        NotificationEntry entry = (NotificationEntry) second;
        entry.label = cachedImagePath(entry.key);
        Bundle card = watchCard;
        if (card != null && entry.key.equals("watchlink_watch_" + card.getString("identity"))) {
            entry.locked = !card.getBoolean("connected");
            entry.hidden = true;
            entry.priority = card.getInt("battery", -1);
            entry.pinned = card.getBoolean("charging");
        }
        if (((WeakReference<?>) third).get() != null) {
            handler.post(new HookCleanupTask(this, (byte) 3));
        }
    }

    public final boolean canRender(Activity a, NotificationEntry s) {
        // The identity check requires s to be the entry currently mapped to a, so entries replaced
        // by trackIntent or cleared by finishTrackedActivities fail.
        return a != null && !s.stopped && isPanelEnabled() && !a.isFinishing() && !a.isDestroyed() && activityStates.get(a) == s;
    }

    public final void scheduleRefresh() {
        // Does nothing once ready; before that it marks a refresh as pending and posts task kind
        // 2.
        if (ready) {
            return;
        }
        pending = true;
        handler.post(new HookCleanupTask(this, (byte) 2));
    }

    public final String cacheImage(String deviceId, byte[] bytes) throws IOException, NoSuchAlgorithmException {
        String extension = null;
        // Only WebP ("RIFF....WEBP") and PNG signatures are accepted
        if (bytes != null && bytes.length > 64 && bytes.length <= 200 * 1024) {
            if (bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F'
                    && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') {
                extension = ".webp";
            } else if ((bytes[0] & 0xFF) == 137 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G'
                    && bytes[4] == 13 && bytes[5] == 10 && bytes[6] == 26 && bytes[7] == 10) {
                extension = ".png";
            }
        }
        if (extension == null) {
            return "";
        }
        // The name uses the first 12 hash bytes as 24 lowercase hex characters, so identical
        // images share one file, and the name matches the pattern cachedImagePath checks.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(bytes);
        StringBuilder fingerprint = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            fingerprint.append(String.format(Locale.ROOT, "%02x", hash[i] & 0xFF));
        }
        File file = new File(context.getCacheDir(), "watchlink_panel_" + fingerprint + extension);
        // Writing to .tmp and then moving atomically means no reader sees a partial file; the
        // finally block removes the temp file if the move failed.
        if (!file.isFile()) {
            File temp = new File(file.getPath() + ".tmp");
            try {
                Files.write(temp.toPath(), bytes);
                Files.move(temp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temp.toPath());
            }
        }
        // Only the latest device and image are remembered, overwritten on each call and written
        // asynchronously by apply.
        context.getSharedPreferences("watchlink_panel_cache_v1", Context.MODE_PRIVATE).edit().putString("deviceId", deviceId).putString("image", file.getName()).apply();
        File[] files = context.getCacheDir().listFiles(new PanelImageFilter());
        if (files != null) {
            for (File cached : files) {
                // Prunes other files accepted by PanelImageFilter that are older than 24 hours
                // (86,400,000 ms); the current file is kept whatever its age.
                if (!cached.equals(file) && cached.lastModified() < System.currentTimeMillis() - 24 * 60 * 60 * 1000L) {
                    Files.deleteIfExists(cached.toPath());
                }
            }
        }
        return file.getAbsolutePath();
    }

    public final String cachedImagePath(String deviceId) {
        SharedPreferences preferences = context.getSharedPreferences("watchlink_panel_cache_v1", Context.MODE_PRIVATE);
        // Returns a path only for the device passed to the last cacheImage call; a null deviceId
        // throws a NullPointerException here.
        if (!deviceId.equals(preferences.getString("deviceId", ""))) {
            return "";
        }
        String name = preferences.getString("image", "");
        // Only names of the shape cacheImage generates can resolve to a file, so the stored value
        // cannot point outside the cache directory.
        if (!name.matches("watchlink_panel_[0-9a-f]{24}\\.(webp|png)")) {
            return "";
        }
        File file = new File(context.getCacheDir(), name);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /**
     * Builds three beans in this order: panel (type 3), detail (type 1) and action (type 2).
     * connectState is 2 when locked and 3 otherwise.
     */
    public final ArrayList<Object> buildPanelItems(Activity a, NotificationEntry s) throws IllegalAccessException {
        Object panel = beanFactory.createInstance();
        Object detail = beanFactory.createInstance();
        Object action = beanFactory.createInstance();
        typeField.setInt(panel, 3);
        connectState.setInt(panel, s.locked ? 2 : 3);
        title.set(panel, s.value);
        sku.set(panel, "OW19W3");
        icon2d.set(panel, s.label);
        load3d.setBoolean(panel, false);
        typeField.setInt(detail, 1);
        connectState.setInt(detail, s.locked ? 2 : 3);
        LinkedList<Object> battery = new LinkedList<>();
        // A battery item is added only when hidden is set and priority is within 0..100. For
        // example, 85 gives level 85 and text "85%", while -1 leaves the list empty.
        if (s.hidden && s.priority >= 0 && s.priority <= 100) {
            Object item = batteryFactory.createInstance();
            batteryLevel.setInt(item, s.priority);
            batteryText.set(item, s.priority + "%");
            batteryCharging.setBoolean(item, s.pinned);
            battery.add(item);
        }
        itemList.set(detail, battery);
        typeField.setInt(action, 2);
        actionId.setInt(action, 4);
        summaryRes.setInt(action, infoSummaryRes);
        titleRes.setInt(action, settingTitleRes);
        clickListener.set(action, new PanelClickListener(this, a));
        // Returns a mutable copy, so callers may add or remove items.
        return new ArrayList<>(List.of(panel, detail, action));
    }
}
