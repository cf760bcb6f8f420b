/*
 * Connects a hooked NotificationListenerService to the module's live-window pipeline. When a
 * listener connects, its service is held weakly, a retry task is posted to the worker's handler,
 * and the daemon is started on a one-thread executor. Static helpers judge silence and
 * do-not-disturb from the ranking and the interruption filter. buildLiveNotification turns ongoing
 * or progress notifications into LiveWindowPayload cards, and removal of a key found in the shared
 * pendingKeys set dispatches a closing payload. release tears everything down exactly once and
 * unhooks every stored hook handle.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationDaemonHook {

    public final WatchLinkModule module;
    public final ClassLoader classLoader;
    public final Context context;
    public final SharedPreferences prefs;
    public volatile boolean enabled = true;
    /**
     * Holds XposedInterface.HookHandle objects; release unhooks each one and then empties the
     * list.
     */
    public final ArrayList hookHandles = new ArrayList();
    /**
     * Concurrent key set. A removed notification is reported only when its key is actually taken
     * out of here, so each insertion yields at most one removal payload.
     */
    public final Set pendingKeys = Collections.newSetFromMap(
            new ConcurrentHashMap());
    /**
     * Marks pending keys whose removal payload gets the "game-fb:" prefix and the "QUEUE" action
     * instead of "PICK_UP".
     */
    public final Set gameKeys = Collections.newSetFromMap(
            new ConcurrentHashMap());
    /**
     * Maps a package name to its trimmed app label, or to "" when lookup failed;
     * buildLiveNotification clears it wholesale once it grows past 64 entries.
     */
    public final ConcurrentHashMap labelCache = new ConcurrentHashMap();
    public SettingsCache daemonSession;
    public SyncReceiver syncReceiver;
    public PeriodicTask settingsObserver;
    public volatile NotificationRemovalReporter syncTask;
    /**
     * Held weakly so the hook does not keep the service alive; onListenerConnected compares
     * against it to skip repeat connections, and release nulls it.
     */
    public volatile WeakReference serviceRef;
    public InterruptionStateMonitor dispatcher;
    public ReminderScheduler flusher;
    public volatile WatchLinkNotifier listener;
    public ServiceConnector worker;
    public volatile boolean active;
    public volatile long timestamp;
    /**
     * Invoked reflectively on each Notification; when null, ongoing defaults to false.
     */
    public Method ongoingMethod;
    /**
     * Invoked reflectively on each Notification; when null or when it fails, the extra sub text
     * stays "".
     */
    public Method subTextMethod;
    /**
     * A single thread, so submitted tasks run in submission order. After release calls
     * shutdownNow, execute throws RejectedExecutionException, a RuntimeException that every caller
     * here swallows.
     */
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(
            1, new NamedThreadFactory((byte)4));
    /**
     * Flipped once by release and never reset, so teardown cannot run twice.
     */
    public final AtomicBoolean closing = new AtomicBoolean();
    /**
     * Per-thread marker that is TRUE only while resumeNotification re-invokes the listener method;
     * the finally block always removes it.
     */
    public final ThreadLocal resumingFlag = new ThreadLocal();

    public NotificationDaemonHook(final Context context, final SharedPreferences prefs, final WatchLinkModule module, final ClassLoader classLoader) {
        super();
        this.module = module;
        this.classLoader = classLoader;
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * Hooks the host's notification listener (its class as ListenerRetryTask binds it): a
     * connection starts the daemon, a removal closes the card of a key the daemon reported.
     */
    public final void install() throws ReflectiveOperationException {
        final Class<?> listener = this.classLoader.loadClass("com.huawei.bone.ui.setting.NotificationPushListener");
        this.hookHandles.add(hookWithId(listener.getDeclaredMethod("onListenerConnected"), "daemon.listener.connected").intercept(chain -> {
            final Object result = chain.proceed();
            onListenerConnected(chain.getThisObject());
            return result;
        }));
        this.hookHandles.add(hookWithId(listener.getDeclaredMethod("onNotificationRemoved", StatusBarNotification.class), "daemon.listener.removed").intercept(chain -> {
            final Object result = chain.proceed();
            onNotificationRemoved((StatusBarNotification) chain.getArg(0));
            return result;
        }));
    }

    /**
     * Builds a hook for method. The id is attached only when the framework reports API version 102
     * or higher; older frameworks get an unnamed hook.
     */
    public final XposedInterface.HookBuilder hookWithId(final Method method, final String id) {
        final XposedInterface.HookBuilder hook = this.module.hook(method);
        if (this.module.getApiVersion() >= 102) {
            hook.setId(id);
        }
        return hook;
    }

    /**
     * Returns the bundle's CharSequence for key s as a String. Returns "" when the bundle is null
     * or holds no such value, so callers never see null.
     */
    public static String extractText(final String s, final Bundle bundle) {
        if (bundle != null) {
            final CharSequence charSequence = bundle.getCharSequence(s);
            if (charSequence != null) {
                return charSequence.toString();
            }
        }
        return "";
    }

    /**
     * Example: a filter of 1 returns false, and 3 returns true. Any other value, such as 0, also
     * returns false. A RuntimeException from the service returns false, and so does an object that
     * is not a NotificationListenerService.
     */
    public static boolean isDoNotDisturb(final Object thisObject) {
        if (thisObject instanceof NotificationListenerService) {
            final NotificationListenerService notificationListenerService = (NotificationListenerService) thisObject;
            int currentInterruptionFilter;
            try {
                currentInterruptionFilter = notificationListenerService.getCurrentInterruptionFilter();
                if (currentInterruptionFilter == 1) {
                    return false;
                }
            } catch (RuntimeException ex) {
                return false;
            }
            // Filters 2, 3 and 4 restrict interruptions (priority only, none, alarms only).
            return currentInterruptionFilter == 2 || currentInterruptionFilter == 3 || currentInterruptionFilter == 4;
        }
        return false;
    }

    /**
     * Looks up the key's Ranking in the service's current RankingMap. Example: a ranking with
     * importance 3 on a channel of importance 3 with a null sound and no vibration returns true. A
     * missing or empty key, a null map, an unranked key or a RuntimeException returns false.
     */
    public static boolean isSilentNotification(final Object thisObject, final StatusBarNotification statusBarNotification) {
        if (thisObject instanceof NotificationListenerService) {
            final NotificationListenerService notificationListenerService = (NotificationListenerService) thisObject;
            final String key = statusBarNotification.getKey();
            if (key == null || key.isEmpty()) {
                return false;
            }
            try {
                final NotificationListenerService.RankingMap currentRanking = notificationListenerService.getCurrentRanking();
                if (currentRanking != null) {
                    final NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
                    if (currentRanking.getRanking(key, ranking)) {
                        final NotificationChannel channel = ranking.getChannel();
                        final boolean hasChannel = channel != null;
                        int channelImportance;
                        if (hasChannel) {
                            channelImportance = channel.getImportance();
                        } else {
                            // This sentinel lies outside 0..2, so without a channel only isAmbient
                            // and the ranking importance decide.
                            channelImportance = -1000;
                        }
                        int hasSound;
                        // A sound equal to Uri.EMPTY counts as no sound, just like null.
                        if (hasChannel && channel.getSound() != null && !Uri.EMPTY.equals(channel.getSound())) {
                            hasSound = 1;
                        } else {
                            hasSound = 0;
                        }
                        final boolean vibrates = hasChannel && channel.shouldVibrate();
                        final int importance = ranking.getImportance();
                        // Importance 0..2 (none, min, low) or a channel without sound and vibration counts as silent.
                        if (ranking.isAmbient() || (importance >= 0 && importance <= 2) || (hasChannel && ((channelImportance >= 0 && channelImportance <= 2) || (hasSound == 0 && !vibrates)))) {
                            return true;
                        }
                    }
                }
            } catch (RuntimeException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Ignores a repeat connection from the same service instance. A new instance replaces the weak
     * reference, queues a ListenerRetryTask on the worker's handler when a worker exists, and
     * starts the daemon on the executor.
     */
    public final void onListenerConnected(final Object thisObject) {
        if (!(thisObject instanceof NotificationListenerService)) {
            return;
        }

        final NotificationListenerService notificationListenerService = (NotificationListenerService) thisObject;
        final WeakReference serviceRef = this.serviceRef;
        NotificationListenerService current;
        if (serviceRef != null) {
            current = (NotificationListenerService) serviceRef.get();
        } else {
            current = null;
        }
        // A cleared reference yields null here, so a new instance never matches it and the service
        // is re-registered.
        if (serviceRef != null && current == notificationListenerService) {
            return;
        }

        this.serviceRef = new WeakReference(notificationListenerService);
        if (this.worker != null) {
            this.worker.handler.post(new ListenerRetryTask(this.worker, (byte)3));
        }
        try {
            // After release this throws RejectedExecutionException, which is ignored, so a late
            // connection starts nothing.
            executor.execute(new DaemonStarter(this, (byte)0));
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Synchronized and guarded by closing, so concurrent or repeated calls return at once.
     * Observers, tasks and the listener go first, then the key sets, flusher, worker and service
     * reference, then receivers and the session cache, and last the hooks and the executor.
     * flusher and worker are closed but their fields stay set.
     */
    public final synchronized void release() {
        if (!this.closing.compareAndSet(false, true)) {
            return;
        }

        this.active = false;
        if (this.settingsObserver != null) {
            this.settingsObserver.close();
            this.settingsObserver = null;
        }

        if (this.syncTask != null) {
            // The flag is set on the task object itself, so a thread that already read the
            // volatile syncTask still sees it as disabled.
            this.syncTask.disabled = true;
            this.syncTask = null;
        }
        if (this.listener != null) {
            this.listener.release();
            this.listener = null;
        }

        this.pendingKeys.clear();
        this.gameKeys.clear();
        if (this.flusher != null) {
            this.flusher.close();
        }
        if (this.worker != null) {
            this.worker.close();
        }

        this.serviceRef = null;
        if (this.dispatcher != null) {
            try {
                this.dispatcher.unregisterAll();
            } catch (RuntimeException ignored) {
            }
            this.dispatcher = null;
        }
        if (this.syncReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered; that failure is ignored
            // so teardown continues.
            try {
                this.context.unregisterReceiver(this.syncReceiver);
            } catch (RuntimeException ignored) {
            }
            this.syncReceiver = null;
        }
        if (this.daemonSession != null) {
            try {
                this.daemonSession.clearCache();
            } catch (RuntimeException ignored) {
            }
            this.daemonSession = null;
        }

        // Each unhook failure is swallowed, so one bad handle does not leave the others installed.
        for (final Object element : this.hookHandles) {
            final XposedInterface.HookHandle hookHandle = (XposedInterface.HookHandle) element;
            try {
                hookHandle.unhook();
            } catch (RuntimeException ignored) {
            }
        }
        this.hookHandles.clear();
        // Comes last: running tasks are interrupted, queued tasks are dropped, and later execute
        // calls are rejected.
        this.executor.shutdownNow();
    }

    /**
     * Reports every removal to the removal sync (NotificationRemovalReporter, DeferredTaskRunner
     * kind 1). The card's close acts only on keys still in pendingKeys, and removing them makes it
     * one-shot per key. Example: key "k1" in both sets gives "game-fb:daemon:k1" with "QUEUE",
     * while "k1" only in pendingKeys gives "daemon:k1" with "PICK_UP".
     */
    public final void onNotificationRemoved(final StatusBarNotification statusBarNotification) {
        final String key = statusBarNotification.getKey();
        // The daemon's start is the session, so the health app drops events of an earlier daemon.
        final NotificationRemovalReporter reporter = this.syncTask;
        if (reporter != null) {
            final Intent removal = TimeWindows.intentFor("io.github.exampledev.watchlink.NOTIFICATION_REMOVAL_EVENT", "com.huawei.health")
                    .putExtra("removed", true).putExtra("session", this.timestamp).putExtra("key", key)
                    .putExtra("post", statusBarNotification.getPostTime()).putExtra("id", statusBarNotification.getId())
                    .putExtra("elapsed", SystemClock.elapsedRealtime());
            try {
                executor.execute(new DeferredTaskRunner(reporter, removal, true, (byte) 1));
            } catch (RuntimeException ignored) {
            }
        }
        if (key == null || !this.pendingKeys.remove(key)) {
            return;
        }
        final boolean fromGame = this.gameKeys.remove(key);
        final String daemonKey = new StringBuilder(fromGame ? "game-fb:" : "").append("daemon:").append(key.trim()).toString();
        final LiveWindowPayload liveWindowPayload = new LiveWindowPayload("DAEMON", daemonKey, statusBarNotification.getPackageName(), "", "", "", "", fromGame ? "QUEUE" : "PICK_UP", -1, 2);
        // The timestamped copy, which uses elapsedRealtime, and the original are both handed to
        // DispatchRunnable on the executor.
        final LiveWindowPayload timestamped = liveWindowPayload.withTimestamp(SystemClock.elapsedRealtime());
        try {
            executor.execute(new DispatchRunnable(this, timestamped, true, liveWindowPayload));
        } catch (RuntimeException ignored) {
        }

    }

    /**
     * Returns null for the excluded package, for notifications of another user, for visibility -1,
     * for full-screen intents and for the call, alarm and msg categories. Otherwise it gathers the
     * label, texts and progress for NotificationParser.buildDaemonCard. Any Throwable, including
     * from the parser, also yields null.
     */
    public final LiveWindowPayload buildLiveNotification(final StatusBarNotification statusBarNotification) {
        try {
            if ("com.coloros.alarmclock".equals(statusBarNotification.getPackageName())) {
                return null;
            }
            final Notification notification = statusBarNotification.getNotification();
            // Compares against the user handle of this process, so only notifications posted for
            // the same user pass.
            if (notification == null || !android.os.Process.myUserHandle().equals(statusBarNotification.getUser())) {
                return null;
            }
            if (notification.visibility == -1 || notification.fullScreenIntent != null || "call".equals(notification.category) || "alarm".equals(notification.category) || "msg".equals(notification.category)) {
                return null;
            }
            final Bundle extras = notification.extras;
            boolean ongoing;
            if (this.ongoingMethod != null) {
                try {
                    // Any reflective failure counts as not ongoing instead of aborting the build.
                    ongoing = Boolean.TRUE.equals(this.ongoingMethod.invoke(notification));
                } catch (Throwable t) {
                    ongoing = false;
                }
            } else {
                ongoing = false;
            }
            String template;
            if (extras == null) {
                template = null;
            } else {
                template = extras.getString("android.template");
            }
            Object liveAlertValue;
            if (extras == null) {
                liveAlertValue = null;
            } else {
                liveAlertValue = extras.get("oplusLiveAlertAppConfig");
            }
            String liveAlertConfig;
            // A non-String value under this key is treated as absent.
            if (liveAlertValue instanceof String) {
                liveAlertConfig = (String) liveAlertValue;
            } else {
                liveAlertConfig = null;
            }
            final boolean ongoingEvent = (notification.flags & 0x2) != 0x0;
            final String packageName = statusBarNotification.getPackageName();
            // At least one signal must hold: the reflective ongoing value, a template ending in
            // "ProgressStyle", a non-empty live-alert config, or flag bit 0x2. Example: flags 0
            // with no template and no config returns null.
            if (!(ongoing || (template != null && template.endsWith("ProgressStyle")) || (liveAlertConfig != null && !liveAlertConfig.isEmpty()) || ongoingEvent)) {
                return null;
            }
            String appLabel;
            if (packageName != null && !packageName.isEmpty()) {
                final String cachedLabel = (String) this.labelCache.get(packageName);
                if (cachedLabel != null) {
                    appLabel = cachedLabel;
                } else {
                    // Keep the label cache small.
                    if (this.labelCache.size() > 64) {
                        this.labelCache.clear();
                    }
                    String label;
                    try {
                        final PackageManager packageManager = this.context.getPackageManager();
                        final CharSequence applicationLabel = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
                        label = "";
                        if (applicationLabel != null) {
                            label = applicationLabel.toString().trim();
                        }
                    } catch (Throwable t2) {
                        label = "";
                    }
                    // A failed lookup is cached as "" too, so it is not retried until the cache is
                    // cleared.
                    this.labelCache.put(packageName, label);
                    appLabel = label;
                }
            } else {
                appLabel = "";
            }
            final String title = extractText("android.title", extras);
            final String text = extractText("android.text", extras);
            final String bigText = extractText("android.bigText", extras);
            final String subText = extractText("android.subText", extras);
            String methodSubText = "";
            if (this.subTextMethod != null) {
                try {
                    final Object invoke = this.subTextMethod.invoke(notification);
                    if (invoke instanceof CharSequence) {
                        methodSubText = ((CharSequence) invoke).toString();
                    }
                } catch (Throwable t3) {
                    methodSubText = "";
                }
            }
            int progress;
            if (extras != null) {
                // Missing extras give progress -1, progressMax 0 and indeterminate false.
                progress = extras.getInt("android.progress", -1);
            } else {
                progress = -1;
            }
            int progressMax;
            if (extras == null) {
                progressMax = 0;
            } else {
                progressMax = extras.getInt("android.progressMax", 0);
            }
            boolean indeterminate = false;
            if (extras != null) {
                indeterminate = extras.getBoolean("android.progressIndeterminate", false);
            }
            final LiveWindowPayload card = NotificationParser.buildDaemonCard(statusBarNotification.getKey(), packageName, appLabel, notification.flags, ongoing, template, liveAlertConfig, title, text, bigText, subText, methodSubText, progress, progressMax, indeterminate, extractText("android.title.big", extras));
            return card;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Creates the settings observer on the shared executor and registers SyncReceiver for the
     * DAEMON_SYNC_V1 and DAEMON_DND_V1 actions; release closes and unregisters both.
     */
    public final void registerReceivers(final SettingsCache settings) {
        settingsObserver = new PeriodicTask(this.context, executor, new LiveWindowConsumer(this, (byte)0));
        final SyncReceiver syncReceiver = new SyncReceiver(this, settings, (byte)0);
        final IntentFilter intentFilter = new IntentFilter("io.github.exampledev.watchlink.live.DAEMON_SYNC_V1");
        intentFilter.addAction("io.github.exampledev.watchlink.notify.DAEMON_DND_V1");
        // Registered with flags value 4. The field is assigned only after registration returns, so
        // a throwing register leaves syncReceiver null for release.
        this.context.registerReceiver(syncReceiver, intentFilter, 4);
        this.syncReceiver = syncReceiver;
    }

    /**
     * Re-invokes method on the service only when that service still holds exactly one active
     * notification for the key with the same post time. Example: a stored post time of 1000
     * against an active one of 1200 means it was reposted, so the call is skipped. Failures are
     * logged, not thrown.
     */
    public final void resumeNotification(final Method method, final Object listenerService, final StatusBarNotification statusBarNotification) {
        try {
            final boolean isListener = listenerService instanceof NotificationListenerService;
            StatusBarNotification[] activeNotifications;
            if (isListener) {
                activeNotifications = ((NotificationListenerService)listenerService).getActiveNotifications(new String[] { statusBarNotification.getKey() });
            } else {
                activeNotifications = null;
            }
            if (activeNotifications != null && activeNotifications.length == 1 && activeNotifications[0].getPostTime() == statusBarNotification.getPostTime()) {
                // The flag is set on this thread only, and the finally block clears it even when
                // the invoke throws.
                this.resumingFlag.set(Boolean.TRUE);
                method.invoke(listenerService, statusBarNotification);
                Logger.e("NOTIFICATION_NATIVE_RESUMED source=DAEMON", Log.INFO);
            }
        } catch (Exception throwable) {
            Logger.b("NOTIFICATION_NATIVE_RESUME_FAILED", throwable);
        } finally {
            this.resumingFlag.remove();
        }
    }
}
