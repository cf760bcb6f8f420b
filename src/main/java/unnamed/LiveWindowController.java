/*
 * Pushes live notification cards to a connected watch and keeps them in step with what the phone
 * shows. Incoming payloads pass through enqueueEvent, are folded into task, delivery or pick-up
 * groups by routeEvent, and end in handleLiveEvent, which feeds the pending store, the retry
 * tracker and finally sendToWatch. UMS and DAEMON payloads go through the retry tracker and are
 * flushed by reconcileLiveCards, which first clears closes left on a previous watch and then sends
 * due closes ahead of creates and updates. Watch connection changes, paged snapshots from a
 * daemon, countdown revive alerts and seven settings flags all act on the same shared maps. Apart
 * from blocks synchronized on pendingStore or reviveScheduler, those maps are read and written
 * without locks.
 */
package unnamed;

import android.app.BackgroundServiceStartNotAllowedException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class LiveWindowController {
    /**
     * Last seven-flag set that sendDaemonSync broadcast successfully; it is set back to null on
     * disconnect and on a daemon READY, so the next sync is always sent.
     */
    public SevenFlagState lastFlagState;
    public WatchLinkReceiver liveReceiver;
    public HealthDispatcher liveFilter;
    /**
     * Reflective fallback for sending: sdkGetter is invoked as a static method to get a service
     * object, and sdkSender is then invoked on it with the JSON. sendToWatch uses this path only
     * when both are non-null.
     */
    public Method sdkGetter;
    public Method sdkSender;
    /**
     * When false, sendToWatch skips the startService attempt and goes straight to the reflective
     * path.
     */
    public boolean intentEnabled;
    public ScheduledFuture initFuture;
    public ScheduledFuture syncFuture;
    public ScheduledFuture pendingFuture;
    public LiveWindowPayload testEvent;
    /**
     * Checked first by most entry points. shutdown clears it before tearing anything down, so
     * later callbacks return early.
     */
    public volatile boolean running;
    public DeviceCatalog deviceCatalog;
    public HealthIconSync notifier;
    public volatile boolean active;
    /**
     * Device identifier seen at the last reconcile. A different identifier on a later reconcile
     * moves every card of the old watch into pending closes.
     */
    public String currentKey;
    public ScheduledFuture resubmitFuture;
    public ScheduledFuture recoveryFuture;
    public int recoveryAttempts;
    /**
     * Three states: null means not yet known. Refresh scheduling and snapshot handling are blocked
     * only by an explicit FALSE.
     */
    public Boolean watchConnected;
    public long lastRefreshMs; // 广播刷新防抖
    /**
     * When it reports true, enqueueEvent drops UMS creates and updates that are not game
     * flashback, and reserveCard refuses every reservation.
     */
    public BooleanSupplier screenCheck = new ByteFlagSupplier((byte) 0);
    public final BoundedCache dedupCache = new BoundedCache(64);
    public final RepeatThrottle pendingStore = new RepeatThrottle((byte) 0);
    public final RetryTracker retryTracker = new RetryTracker();
    public final OrderBatcher pickupQueue = new OrderBatcher((byte) 1);
    public final HealthDispatcher submittedCache = new HealthDispatcher((byte) 17);
    public final TaskRegistry taskTracker = new TaskRegistry();
    public final OrderBatcher deliveryQueue = new OrderBatcher((byte) 0);
    public final HashMap snapshotPages = new HashMap();
    public final HashSet completedSnapshots = new HashSet();
    public final CountdownNotifier reviveScheduler = new CountdownNotifier();
    public final HashMap reviveFutures = new HashMap();
    public final HashMap alertFutures = new HashMap();
    public final HashMap alertKeys = new HashMap();
    /**
     * The four volatile strings are status fields for diagnostics. They are overwritten by
     * whichever path ran last and are never read for control flow, apart from testStatus in
     * runTestEvent.
     */
    public volatile String lastResult = "NONE";
    public volatile String lastSource = "NONE";
    public volatile String lastMode = "NONE";
    public volatile String testStatus = "IDLE";
    public final Context context;
    public final SettingsCache settings;
    public final SharedPreferences prefs;
    public final CardRegistry cardRegistry;
    public final ScheduledThreadPoolExecutor executor;
    public final RescheduleTimer dispatchQueue;
    public final ThrottledRunner syncRunner;

    /**
     * The registry starts from the persisted "cards" string set of the live-cards preferences.
     * prefs is a separate store whose "publishedKeys" set records which CLOCK_TIMER cards are
     * currently shown.
     */
    public LiveWindowController(Context ctx, SettingsCache set, ScheduledThreadPoolExecutor exec) {
        context = ctx;
        settings = set;
        prefs = ctx.getSharedPreferences("io.github.exampledev.watchlink.timer_cards", 0);
        SharedPreferences lp = ctx.getSharedPreferences("io.github.exampledev.watchlink.live_cards_v1", 0);
        cardRegistry = new CardRegistry(lp.getStringSet("cards", Collections.EMPTY_SET), new HookDispatcher(lp, (byte) 9));
        executor = exec;
        // dispatchQueue is built over the same pendingStore that handleLiveEvent offers payloads
        // to, which is why every change to that store is followed by dispatchQueue.reschedule().
        dispatchQueue = new RescheduleTimer(pendingStore, exec, new ClockSource((byte) 0), new EventConsumer(this, (byte) 5));
        syncRunner = new ThrottledRunner(exec, new BooleanCheck2(this, set, (byte) 2), new LiveTokenTask(this, (byte) 4));
        // Live events without a handoff reach the controller through the event cache.
        dedupCache.sink = request -> executor.execute(new DispatchTask(this, request, (byte) 18));
    }

    /**
     * Starts the pipeline (shutdown undoes it): the switches' callbacks go into the settings
     * cache, the live-event receiver (WatchLinkReceiver type 6) is registered and the daemon is
     * told the current switches.
     */
    public final void start() {
        settings.cachedConsumerI = v -> setLiveWindowEnabled((Boolean) v);
        settings.cachedConsumerJ = v -> setGameFlashbackEnabled((Boolean) v);
        settings.cachedFlagK = new EventConsumer(this, (byte) 0);
        settings.cachedFlagL = new EventConsumer(this, (byte) 1);
        settings.cachedFlagM = new EventConsumer(this, (byte) 2);
        settings.cachedFlagN = new EventConsumer(this, (byte) 3);
        settings.cachedFlagO = new EventConsumer(this, (byte) 4);
        intentEnabled = true;
        running = true;
        active = true;
        IntentFilter filter = new IntentFilter("io.github.exampledev.watchlink.live.EVENT_V2");
        filter.addAction("io.github.exampledev.watchlink.live.SNAPSHOT_V3");
        filter.addAction("io.github.exampledev.watchlink.live.READY_V3");
        liveReceiver = new WatchLinkReceiver(this, (byte) 6);
        context.registerReceiver(liveReceiver, filter, Context.RECEIVER_EXPORTED);
        executor.execute(this::applySettingsFromStore);
    }

    /**
     * Game flashback payloads are excluded even when their type is UMS. They therefore skip the
     * retry tracker and are sent directly by dispatchEvent.
     */
    public static boolean isUmsOrDaemon(LiveWindowPayload event) {
        return !event.isGameFlashback() && ("UMS".equals(event.type) || "DAEMON".equals(event.type));
    }

    /**
     * These are the only modes counted as delivered. BG_RESTRICTED, FAILED and JOURNAL_BLOCKED all
     * count as not sent and lead to a retry or a removal.
     */
    public static boolean isSubmittedStatus(String status) {
        return "START_SERVICE".equals(status) || "DIRECT_SDK".equals(status) || "SUBMITTED".equals(status);
    }

    // === 卡片注册表 ===

    public final void reconcileLiveCards() {
        if (!running) return;
        long now = SystemClock.elapsedRealtime();
        String level = resolveWatchLevel();
        // A disconnect is handled by setWatchConnected, which marks every non-close retry entry
        // stale and calls scheduleNextSync itself, so this path returns without rescheduling.
        if ("WATCH_DISCONNECTED".equals(level)) {
            setWatchConnected(false);
            return;
        }
        String key = deviceCatalog == null ? null : deviceCatalog.getIdentifier();
        // With no device identifier, or a watch that cannot show live cards, only the next check
        // is scheduled. scheduleNextSync uses a 30 s poll in that case.
        if (key == null || "UNSUPPORTED".equals(level)) { scheduleNextSync(); return; }
        // The watch changed. Registered cards chosen by a matcher built from the old key become
        // pending closes, and all retry, grouping and task state is dropped because it belongs to
        // the old watch.
        if (currentKey != null && !currentKey.equals(key)) {
            // 换表：旧表上的卡片全部转入待关闭
            cardRegistry.cards.stream().filter(new ContainsMatcher(currentKey, (byte) 4)).forEach(cardRegistry.pendingCloses::add);
            retryTracker.entries.clear();
            pendingStore.drainMatching(false);
            pickupQueue.groupsByKey.clear();
            pickupQueue.keyIndex.clear();
            deliveryQueue.groupsByKey.clear();
            deliveryQueue.keyIndex.clear();
            taskTracker.clearAll();
            scheduleWindowRefresh();
        }
        currentKey = key;
        // Closes still pending for this watch must go through before anything new is sent. While
        // they back off, nothing below runs and only the next sync is scheduled.
        if (!tryRecoverCards(key, now)) { scheduleNextSync(); return; }

        // 先收集到期的关闭，再收集到期的创建/更新
        ArrayList due = new ArrayList();
        // Due entries are collected only while the tracker treats the watch as connected. An entry
        // is due when it is pending, not stale, has had fewer than 4 attempts and has reached
        // nextAttemptAt. The first pass takes only closes and the second only creates and updates,
        // so every close is sent before them.
        if (retryTracker.connected) {
            boolean[] passes = {true, false};
            for (int pass = 0; pass < 2; pass++) {
                boolean closing = passes[pass];
                for (Map.Entry entry : (Set<Map.Entry>) retryTracker.entries.entrySet()) {
                    RetryEntry value = (RetryEntry) entry.getValue();
                    if (value.pending && !value.stale && value.attempts < 4 && now >= value.nextAttemptAt) {
                        LiveWindowPayload event = value.event;
                        if (closing == (event.operation == 2)) {
                            if (!closing) {
                                // A replayed create or update is resent as CREATE (0) when nothing
                                // was submitted for the entry yet, and as UPDATE (1) otherwise. A
                                // create whose earlier send got through is therefore retried as an
                                // update.
                                event = event.withOperation(value.lastSubmitted == null ? 0 : 1);
                            }
                            due.add(new PendingEvent(value.sequence, event, (String) entry.getKey()));
                        }
                    }
                }
            }
        }

        for (int i = 0, n = due.size(); i < n; i++) {
            PendingEvent pe = (PendingEvent) due.get(i);
            LiveWindowPayload event = pe.event;
            // A create or update that is no longer allowed is dropped from the pending store and
            // queued as a close. This happens when the master flag is off, there is no filter, or
            // the filter refuses it. The close is sent on a later reconcile.
            if (event.operation != 2 && (!settings.getFlag("live_window_enabled") || liveFilter == null || !liveFilter.isAccessAllowed(event))) {
                pendingStore.removeAndFinish(pe.key);
                retryTracker.submit(event.withOperation(2), now);
                continue;
            }
            CloseIdentity id = CloseIdentity.of(key, event);
            boolean isClose = event.operation == 2;
            // Closes need no registration. Creates and updates must register their identity first;
            // if that fails the mode is JOURNAL_BLOCKED, the send counts as failed and the tracker
            // schedules another attempt.
            boolean ok = isClose || cardRegistry.register(id);
            String mode = ok ? sendToWatch(event.toJson(false)) : "JOURNAL_BLOCKED";
            boolean sent = isSubmittedStatus(mode);
            // The registry forgets a card only after its close was actually delivered, so a failed
            // close stays registered.
            if (sent && isClose) cardRegistry.markClosed(id);
            if (sent && notifier != null) notifier.scheduleSync(event);
            // The completion time is read after the send rather than reusing now, so backoff
            // starts from when the attempt finished.
            retryTracker.onSubmitted(pe, sent, SystemClock.elapsedRealtime());
            lastMode = mode;
            lastSource = event.type;
            lastResult = sent ? "SUBMITTED" : "PENDING_RETRY";
            Logger.log("HEALTH_LIVE_SUBMISSION source=" + lastSource + " live_op=" + (event.operation == 0 ? "CREATE" : event.operation == 2 ? "CLOSE" : "UPDATE") + " result=" + lastResult + " mode=" + mode, Log.INFO);
        }

        // For unconfirmed entries, a close request is made in the registry. When the registry
        // accepts it, the entry is recorded as submitted.
        ArrayList unconfirmed = retryTracker.unconfirmed();
        for (int i = 0, n = unconfirmed.size(); i < n; i++) {
            PendingEvent pe = (PendingEvent) unconfirmed.get(i);
            CloseIdentity id = CloseIdentity.of(key, pe.event);
            if (cardRegistry.requestClose(id)) retryTracker.onSubmitted(pe, true, now);
        }
        scheduleNextSync();
    }

    // === 手表能力推导 ===

    public final String resolveWatchLevel() {
        if (deviceCatalog != null) {
            LiveDeviceSnapshot snap = LiveDeviceSnapshot.DISCONNECTED;
            try {
                List devices = deviceCatalog.fetchDevices(deviceCatalog.connectedModeValue);
                if (devices != null && !devices.isEmpty()) {
                    LiveDeviceSnapshot fallback = null;
                    for (Object dev : devices) {
                        if (dev == null) continue;
                        Object raw = ((Method) deviceCatalog.expandCapabilityMethod).invoke(dev);
                        String capability = raw instanceof String ? (String) raw : null;
                        Boolean supported = DeviceCatalog.readBitFlag(capability, 84);
                        Boolean level = DeviceCatalog.readBitFlag(capability, 219);
                        LiveDeviceSnapshot current = new LiveDeviceSnapshot(true, supported, level);
                        if (Boolean.TRUE.equals(supported)) { fallback = current; break; }
                        if (fallback == null) fallback = current;
                    }
                    if (fallback != null) snap = fallback;
                }
            } catch (Exception ignored) {}
            Boolean supported = snap.supported;
            if (!snap.connected) return "WATCH_DISCONNECTED";
            if (Boolean.FALSE.equals(supported)) return "UNSUPPORTED";
            if (Boolean.TRUE.equals(supported)) return Boolean.TRUE.equals(snap.liveLevel) ? "SUPPORTED_LIVE_LEVEL" : "SUPPORTED_BASIC";
        }
        return "UNKNOWN";
    }

    /**
     * Returns true once no pending close remains for key. A new key resets the backoff counters.
     * During backoff it returns false without sending. Otherwise it sends each pending close for
     * this key in turn, and the first failure stops the loop and arms the backoff.
     */
    public final boolean tryRecoverCards(String key, long now) {
        if (!key.equals(cardRegistry.recoveryKey)) {
            cardRegistry.recoveryKey = key;
            cardRegistry.recoveryAttempts = 0;
            cardRegistry.nextRecoveryAt = 0L;
        }
        if (!cardRegistry.hasPendingCloses(key)) return true;
        if (now < cardRegistry.nextRecoveryAt) return false;
        for (Object o : List.copyOf(cardRegistry.pendingCloses)) {
            CloseIdentity id = (CloseIdentity) o;
            if (!key.equals(id.digest)) continue;
            boolean ok = false;
            try {
                // Builds a minimal CLOSE (operation 2) payload from the fields kept in the
                // identity and limits the JSON to the identity's sizeLimit. A RuntimeException
                // while building or sending counts as a failure.
                String close = new LiveWindowPayload("UMS", "", id.token, "", "", "", "", id.mode, -1, 2).buildJson(id.sizeLimit, false);
                ok = isSubmittedStatus(sendToWatch(close));
                Logger.log("HEALTH_LIVE_RECOVERY result=" + (ok ? "SUBMITTED" : "PENDING_RETRY"), Log.INFO);
            } catch (RuntimeException ignored) {}
            // A close that was sent but that markClosed does not confirm is also treated as a
            // failure and raises the backoff.
            if (ok && cardRegistry.markClosed(id)) continue;
            cardRegistry.recoveryAttempts++;
            // 指数退避，第 4 次起固定 5 分钟
            cardRegistry.nextRecoveryAt = now + (cardRegistry.recoveryAttempts < 4 ? 1000L << (cardRegistry.recoveryAttempts - 1) : 300000);
            break;
        }
        return !cardRegistry.hasPendingCloses(key);
    }

    // === 手表刷新恢复 ===

    public final void scheduleWindowRefresh() {
        // Only one refresh task may be outstanding. A FALSE watch state or the master flag being
        // off suppresses it.
        if (running && settings.getFlag("live_window_enabled")
                && !Boolean.FALSE.equals(watchConnected)
                && (recoveryFuture == null || recoveryFuture.isDone())) {
            recoveryAttempts = 0;
            // Both sources are marked as awaiting a complete snapshot. handleDaemonIntent removes
            // a source from this set once a complete snapshot from it has been merged.
            completedSnapshots.add("DAEMON");
            completedSnapshots.add("UMS");
            recoveryFuture = executor.schedule(new LiveTokenTask(this, (byte) 5), 500L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The lead time is clamped to 0..300 s. remaining is rounded up, so 4200 ms left counts as 5
     * s. With lead 30, an entry at 5 s is alerted now with a new sequence number, while an entry
     * at 45 s goes through createSequencedEvent. A lead of 0 never alerts here.
     */
    public final void flushDueReviveTimers(int previousLeadSeconds) {
        long now = SystemClock.elapsedRealtime();
        LinkedHashMap results;
        synchronized (reviveScheduler) {
            results = new LinkedHashMap();
            int leadSec = Math.max(0, Math.min(300, previousLeadSeconds));
            for (ReviveEntry entry : (Collection<ReviveEntry>) reviveScheduler.pendingRequests.values()) {
                if (entry.alerted) continue;
                int remaining = (int) Math.ceil(Math.max(0L, entry.deadline - now) / 1000.0);
                if (leadSec > 0 && remaining > 0 && remaining <= leadSec) {
                    entry.alerted = true;
                    entry.sequence = ++reviveScheduler.counter;
                    results.put(entry.key, new TripleKey(reviveScheduler.buildNotification(entry, remaining, false), null, entry.sequence));
                    continue;
                }
                results.put(entry.key, reviveScheduler.createSequencedEvent(entry, now, leadSec));
            }
        }
        // Results are applied after the reviveScheduler lock is released, so sends and scheduling
        // happen outside it. Every entry is applied with type "UMS".
        for (Object o : results.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            applyReviveResult((String) e.getKey(), "UMS", (TripleKey) e.getValue(), now);
        }
    }

    /**
     * The retry entry under the source key is dropped only when it belongs to the same package, so
     * another app's entry with that key survives. The close is queued under its own close key and
     * flushed at once by reconcileLiveCards.
     */
    public final void closeCardWindow(LiveWindowPayload event) {
        long now = SystemClock.elapsedRealtime();
        RetryEntry existing = (RetryEntry) retryTracker.entries.get(event.sourceKey);
        if (existing != null && existing.event.packageName.equals(event.packageName)) retryTracker.entries.remove(event.sourceKey);
        retryTracker.scheduleClose(now, event.withOperation(2), RetryTracker.closeKey(event));
        reconcileLiveCards();
    }

    /**
     * Keeps at most one resubmit task by cancelling the old one first. The delay is the earliest
     * due retry entry, clamped at 0. For example, entries due at now+1200 and now-50 give 0. When
     * nothing is due, the delay is 300000 ms if unconfirmed entries remain, else -1, which
     * schedules nothing. A disconnected tracker also gives -1.
     */
    public final void scheduleNextSync() {
        String key = null;
        if (resubmitFuture != null) { resubmitFuture.cancel(false); resubmitFuture = null; }
        if (!running) return;
        long now = SystemClock.elapsedRealtime();
        if (deviceCatalog != null) key = deviceCatalog.getIdentifier();
        long delay;
        if (retryTracker.connected) {
            delay = Long.MAX_VALUE;
            for (RetryEntry e : (Collection<RetryEntry>) retryTracker.entries.values()) {
                if (e.pending && !e.stale && e.attempts < 4) delay = Math.min(delay, Math.max(0L, e.nextAttemptAt - now));
            }
            if (delay == Long.MAX_VALUE) delay = !retryTracker.unconfirmed().isEmpty() ? 300000L : -1L;
        } else {
            delay = -1L;
        }
        long cardDelay;
        // Pending closes on this watch override the delay: the remaining backoff when this key is
        // the recovery key, else 0, because tryRecoverCards resets the counters for a new key.
        if (key != null && cardRegistry.hasPendingCloses(key)) {
            cardDelay = key.equals(cardRegistry.recoveryKey) ? Math.max(0L, cardRegistry.nextRecoveryAt - now) : 0L;
        } else {
            cardDelay = -1L;
        }
        if (cardDelay >= 0) delay = cardDelay;
        // With an unknown device or an unsupported watch, anything scheduled, or any registered
        // card, turns into a fixed 30 s poll.
        if ((key == null || "UNSUPPORTED".equals(resolveWatchLevel())) && (delay >= 0 || cardRegistry.cards.size() > 0)) delay = 30000;
        if (delay >= 0) resubmitFuture = executor.schedule(new LiveTokenTask(this, (byte) 6), delay, TimeUnit.MILLISECONDS);
    }

    // === 设置缓存刷新 + 七旗标同步 ===

    public final void applySettingsFromStore() {
        pushSettings(settings.getFlag("live_window_enabled"), settings.getFlag("game_flashback_enabled"),
                settings.getFlag("notify_mute_dnd_enabled"), settings.getFlag("notify_silent_push_enabled"),
                settings.getFlag("notify_silent_focus_enabled"), settings.getFlag("notify_silent_game_enabled"));
    }

    /**
     * watchSupported is true for every level except UNSUPPORTED, so UNKNOWN and WATCH_DISCONNECTED
     * are broadcast as supported. A window refresh follows only when the master flag is on.
     */
    public final void pushSettings(boolean live, boolean gf, boolean mute, boolean push, boolean focus, boolean game) {
        sendDaemonSync(live, gf, !"UNSUPPORTED".equals(resolveWatchLevel()), mute, push, focus, game);
        if (live) scheduleWindowRefresh();
    }

    // === 倒计时闹钟 ===

    public final void applyReviveResult(String sourceKey, String type, TripleKey result, long now) {
        if (result == null) return;
        ReviveAlert alert = result.firstPart;
        Long alertDeadline = result.secondPart;
        if (alert == null && alertDeadline == null) return;
        ScheduledFuture old = (ScheduledFuture) reviveFutures.remove(sourceKey);
        if (old != null) old.cancel(false);
        if (alert != null) sendReviveAlert(alert, type, false);
        else if (alertDeadline != null) {
            // A deadline already in the past runs the task immediately. The task is given the
            // sequence number that produced this result.
            long delay = Math.max(0L, alertDeadline - now);
            long counter = result.thirdPart;
            reviveFutures.put(sourceKey, executor.schedule(new TaskRunnable2(this, sourceKey, counter, type), delay, TimeUnit.MILLISECONDS));
        }
    }

    /**
     * Cancels revive and alert-close timers and asks the registry to close every standalone alert
     * card. Reconcile runs only while running, so the call from shutdown, made after running is
     * cleared, does not send anything.
     */
    public final void cancelAllTimers() {
        for (Object f : reviveFutures.values()) ((ScheduledFuture) f).cancel(false);
        reviveFutures.clear();
        for (Object f : alertFutures.values()) ((ScheduledFuture) f).cancel(false);
        alertFutures.clear();
        for (Object o : alertKeys.values()) { cardRegistry.requestClose((CloseIdentity) o); }
        alertKeys.clear();
        if (running) reconcileLiveCards();
    }

    public final void cancelSyncFutures() {
        if (syncFuture != null) { syncFuture.cancel(false); syncFuture = null; }
        if (pendingFuture != null) { pendingFuture.cancel(false); pendingFuture = null; }
    }

    // 释放运行期持有的句柄与缓存。
    public final void shutdown() {
        // Cleared before anything else, so paths that check running, such as reconcileLiveCards
        // and cancelAllTimers, skip their sending work during teardown.
        running = false;
        HealthIconSync sync = notifier;
        if (sync != null) {
            synchronized (sync) {
                sync.released = true;
                sync.enabled = false;
                sync.reset();
                sync.unhook();
            }
        }
        active = false;
        dedupCache.clear();
        dispatchQueue.close();
        syncRunner.close();
        if (resubmitFuture != null) resubmitFuture.cancel(false);
        if (recoveryFuture != null) recoveryFuture.cancel(false);
        ((LinkedHashMap) submittedCache.helper).clear();
        ((HashMap) submittedCache.owner).clear();
        retryTracker.entries.clear();
        pickupQueue.groupsByKey.clear();
        pickupQueue.keyIndex.clear();
        deliveryQueue.groupsByKey.clear();
        deliveryQueue.keyIndex.clear();
        taskTracker.clearAll();
        snapshotPages.clear();
        completedSnapshots.clear();
        settings.cachedLiveWindowEnabled = null;
        settings.cachedGameFlashbackEnabled = null;
        settings.cachedMuteDndEnabled = null;
        settings.cachedSilentPushEnabled = null;
        settings.cachedSilentFocusEnabled = null;
        settings.cachedSilentGameEnabled = null;
        settings.cachedReviveLeadSeconds = null;
        cancelSyncFutures();
        cancelAllTimers();
        reviveScheduler.clearCache();
        testEvent = null;
        if (initFuture != null) { initFuture.cancel(false); initFuture = null; }
        // Unregistering a receiver that is not registered throws a RuntimeException, which is
        // ignored so teardown can finish.
        if (liveReceiver != null) { try { context.unregisterReceiver(liveReceiver); } catch (RuntimeException ignored) {} liveReceiver = null; }
    }

    /**
     * For each CLOCK_TIMER key still recorded as published but no longer in the pending store, a
     * close is dispatched. dispatchEvent removes the key from the persisted set once such a close
     * is submitted.
     */
    public final void republishPendingKeys() {
        if (!running) return;
        Set keys = prefs.getStringSet("publishedKeys", Collections.EMPTY_SET);
        for (Object o : keys) {
            String key = (String) o;
            if (!pendingStore.contains(key)) dispatchEvent(RepeatThrottle.clockTimerPayload(key));
        }
    }

    /**
     * Runs when game flashback is switched off. Timers and cached countdowns are dropped, and then
     * the pending flashback cards are closed. lastMode ends up as the mode of the last close.
     */
    public final void flushPendingOnDisable() {
        cancelAllTimers();
        reviveScheduler.clearCache();
        List pending = pendingStore.drainAll();
        for (int i = 0, n = pending.size(); i < n; i++) {
            lastMode = dispatchEvent((LiveWindowPayload) pending.get(i));
        }
        if (!pending.isEmpty()) lastResult = "DISABLED";
    }

    /**
     * When disabled, all grouping state is dropped. takeCloses gives the pending closes to send
     * for the new setting. syncRunner is triggered before those closes go out.
     */
    public final void onEnabledChanged(boolean enabled) {
        if (!enabled) {
            pickupQueue.groupsByKey.clear(); pickupQueue.keyIndex.clear();
            deliveryQueue.groupsByKey.clear(); deliveryQueue.keyIndex.clear();
            taskTracker.clearAll();
        }
        List pending = pendingStore.drainMatching(enabled);
        syncRunner.trigger();
        for (int i = 0, n = pending.size(); i < n; i++) {
            lastMode = dispatchEvent((LiveWindowPayload) pending.get(i));
        }
        if (!pending.isEmpty()) lastResult = "DISABLED";
    }

    /**
     * There are three routes. UMS and DAEMON payloads go through the retry tracker, and a refused
     * submit means the tracker is full, which is logged as CAPACITY. Other types are sent
     * directly. CLOCK_TIMER additionally keeps the published-key set.
     */
    public final String dispatchEvent(LiveWindowPayload event) {
        if (isUmsOrDaemon(event)) {
            long now = SystemClock.elapsedRealtime();
            if (retryTracker.submit(event, now)) {
                reconcileLiveCards();
                RetryEntry e = (RetryEntry) retryTracker.entries.get(event.sourceKey);
                // After reconcile, an entry that is still pending reports PENDING_RETRY. A missing
                // entry or a sent one reports SUBMITTED.
                return (e != null && e.pending) ? "PENDING_RETRY" : "SUBMITTED";
            }
            Logger.log("HEALTH_LIVE_SUBMISSION source=" + event.type + " result=CAPACITY", Log.INFO);
            // A create that cannot be tracked is also removed from the pending store, so a later
            // event can create it again.
            if (event.operation == 0) pendingStore.removeAndFinish(event.sourceKey);
            return "FAILED";
        }
        if (!"CLOCK_TIMER".equals(event.type)) {
            String mode = sendToWatch(event.toJson(false));
            if (isSubmittedStatus(mode) && notifier != null) notifier.scheduleSync(event);
            return mode;
        }
        boolean isClose = event.operation == 2;
        // A timer close is not attempted while disconnected. Its key therefore stays published and
        // republishPendingKeys can close it later.
        if (isClose && "WATCH_DISCONNECTED".equals(resolveWatchLevel())) return "FAILED";
        String mode = sendToWatch(event.toJson(false));
        if (isSubmittedStatus(mode) && (isClose || event.operation == 0)) {
            // getStringSet's result must not be modified in place, so a copy is edited. Updates
            // (operation 1) never change the set, and the store is written only when add or remove
            // reports a change.
            Set set = new HashSet(prefs.getStringSet("publishedKeys", Collections.EMPTY_SET));
            boolean changed = isClose ? set.remove(event.sourceKey) : set.add(event.sourceKey);
            if (changed) prefs.edit().putStringSet("publishedKeys", set).apply();
        }
        return mode;
    }

    /**
     * Empty JSON fails at once. The intent route is tried first when enabled; startService
     * returning null means no service was found. If it did not give START_SERVICE, the reflective
     * SDK is tried, and any Throwable there is ignored. BG_RESTRICTED from the intent route
     * survives an SDK failure. For example, a restricted intent with a null SDK service returns
     * BG_RESTRICTED, and a disabled intent with a working SDK returns DIRECT_SDK.
     */
    public final String sendToWatch(String json) {
        if (json.isEmpty()) return "FAILED";
        String mode = "FAILED";
        if (intentEnabled) {
            try {
                Intent i = new Intent();
                // The explicit component and action target the health app's intent service. The
                // payload goes in as a JSON string extra.
                i.setComponent(new ComponentName("com.huawei.health", "com.huawei.hwdevice.phoneprocess.service.HandleIntentService"));
                i.setAction("com.huawei.bone.ACTION_NOTIFICATION_PUSH");
                i.putExtra("LIVE_NOTIFICATION_PUSH_TYPE", "LIVE_NOTIFICATION_PUSH");
                i.putExtra("LIVE_NOTIFICATION_PUSH_JSON_STRING", json);
                mode = context.startService(i) != null ? "START_SERVICE" : "FAILED";
            } catch (RuntimeException e) {
                // Android throws BackgroundServiceStartNotAllowedException when a service cannot
                // be started from the background. Every other RuntimeException counts as a plain
                // failure.
                mode = e instanceof BackgroundServiceStartNotAllowedException ? "BG_RESTRICTED" : "FAILED";
            }
        }
        if ("START_SERVICE".equals(mode)) return mode;
        if (sdkGetter != null && sdkSender != null) {
            try {
                Object service = sdkGetter.invoke(null);
                if (service != null) {
                    sdkSender.invoke(service, json);
                    return "DIRECT_SDK";
                }
            } catch (Throwable ignored) {}
        }
        return "BG_RESTRICTED".equals(mode) ? "BG_RESTRICTED" : "FAILED";
    }

    /**
     * UMS and DAEMON payloads always return true, because the retry tracker owns their failure
     * handling. For other payloads a failed send removes a pending create and returns false. That
     * false makes handleLiveEvent stop before any revive handling.
     */
    public final boolean handleDispatch(LiveWindowPayload event) {
        String result = dispatchEvent(event);
        if (isUmsOrDaemon(event)) {
            lastResult = "SUBMITTED".equals(result) ? "SUBMITTED" : result;
            lastSource = event.type;
            return true;
        }
        lastMode = result;
        lastSource = event.type;
        if (isSubmittedStatus(result)) {
            lastResult = event.operation == 0 ? "OPENED" : "UPDATED";
            Logger.log("HEALTH_LIVE_DISPATCH source=" + event.type + " live_op=" + (event.operation == 0 ? "CREATE" : event.operation == 2 ? "CLOSE" : "UPDATE") + " live_event=" + event.event + " mode=" + result, Log.INFO);
            return true;
        }
        if (event.operation == 0) pendingStore.removeAndFinish(event.sourceKey);
        lastResult = "BG_RESTRICTED".equals(result) ? "BG_RESTRICTED" : "FAILED";
        Logger.log("HEALTH_LIVE_DISPATCH source=" + event.type + " result=" + lastResult, Log.INFO);
        return false;
    }

    /**
     * Takes testEvent and clears it, then sends its close. The result is FAILED when that send is
     * not submitted or an earlier step already set the test status to FAILED. With no test event,
     * it reports CLOSED directly.
     */
    public final void runTestEvent() {
        LiveWindowPayload event = testEvent;
        testEvent = null;
        if (event != null) {
            lastMode = sendToWatch(event.withOperation(2).toJson(false));
            if (!isSubmittedStatus(lastMode) || "FAILED".equals(testStatus)) {
                testStatus = "FAILED"; lastResult = "FAILED"; return;
            }
        }
        testStatus = "CLOSED"; lastResult = "CLOSED"; lastSource = "TEST";
        Logger.log("HEALTH_LIVE_TEST source=TEST live_op=CLOSE result=CLOSED", Log.INFO);
    }

    /**
     * Does nothing while stopped, or when the watch is disconnected or unsupported. A standalone
     * card, requested by the caller or caused by a finished countdown, is a new create under key +
     * ":done". Otherwise an update goes to the existing card under alert.key.
     */
    public final void sendReviveAlert(ReviveAlert alert, String source, boolean standalone) {
        if (alert == null) return;
        if (!running) return;
        String level = resolveWatchLevel();
        if ("WATCH_DISCONNECTED".equals(level) || "UNSUPPORTED".equals(level)) return;
        boolean standaloneCard = standalone || alert.finished;
        LiveWindowPayload payload;
        if (standaloneCard) payload = new LiveWindowPayload(source, alert.key + ":done", alert.packageName, alert.title, alert.text, alert.shortTitle, alert.shortText, alert.event, -1, 0);
        else payload = new LiveWindowPayload(source, alert.key, alert.packageName, alert.title, alert.text, alert.shortTitle, alert.shortText, alert.event, -1, 1);
        Object id = null;
        // A standalone card needs a device key, no pending closes on that watch, and a successful
        // registration. If any of these is missing, nothing is sent.
        if (standaloneCard) {
            String key = deviceCatalog == null ? null : deviceCatalog.getIdentifier();
            if (key == null || !tryRecoverCards(key, SystemClock.elapsedRealtime())) return;
            id = CloseIdentity.of(key, payload);
            if (!cardRegistry.register((CloseIdentity) id)) return;
        }
        String mode = sendToWatch(payload.toJson(true));
        lastMode = mode;
        lastSource = source;
        Logger.log("HEALTH_GAME_REVIVE_ALERT lead_sec=" + settings.getReviveLeadSeconds() + " remaining_sec=" + alert.remainingSeconds + " standalone=" + standaloneCard + " mode=" + mode, Log.INFO);
        // The identity is stored under the alert's source key. A different identity previously
        // stored there is asked to close, and the close timer for the card is restarted at 3500
        // ms.
        if (standaloneCard) {
            String alertKey = payload.sourceKey;
            CloseIdentity old = (CloseIdentity) alertKeys.put(alertKey, id);
            if (old != null && !old.equals(id)) cardRegistry.requestClose(old);
            ScheduledFuture prev = (ScheduledFuture) alertFutures.remove(alertKey);
            if (prev != null) prev.cancel(false);
            ScheduledFuture closeFuture = executor.schedule(new DispatchTask(this, alertKey, (byte) 19), 3500L, TimeUnit.MILLISECONDS);
            alertFutures.put(alertKey, closeFuture);
        }
    }

    /**
     * Final stage for one payload. It handles market-package exclusion, flag and watch-level
     * checks, pending-store offer and dispatch, and the game revive countdown. Closes take the
     * lower branch.
     */
    public final void handleLiveEvent(LiveWindowPayload event) {
        boolean isClockTimer = "CLOCK_TIMER".equals(event.type);
        boolean isRevive = event.isGameFlashback();
        // CLOCK_TIMER needs both countdown flags. Game flashback uses its own flag. Everything
        // else uses the master live-window flag.
        boolean enabled = isClockTimer ? (settings.getFlag("countdown_enabled") && settings.getFlag("countdown_live_window_enabled")) : (isRevive ? settings.getFlag("game_flashback_enabled") : settings.getFlag("live_window_enabled"));
        // A create or update from a market package closes every pending card of that package
        // instead of showing anything. The lock covers only the removal; the closes are sent after
        // it is released.
        if (event.operation != 2 && NotificationParser.isMarketPackage(event.packageName)) {
            ArrayList closes;
            synchronized (pendingStore) {
                closes = new ArrayList();
                pendingStore.entries.values().removeIf(new CardCollector(event.packageName, closes, (byte) 1));
            }
            for (int i = 0, n = closes.size(); i < n; i++) dispatchEvent((LiveWindowPayload) closes.get(i));
            dispatchQueue.reschedule();
            lastResult = "EXCLUDED_SOURCE";
            lastSource = event.type;
            return;
        }
        if (event.operation != 2) {
            // Disabled sources drop creates and updates. Closes still go through the branch below
            // so existing cards can be removed.
            if (!enabled) { lastResult = "DISABLED"; lastSource = event.type; return; }
            String level = resolveWatchLevel();
            boolean unsupported = "UNSUPPORTED".equals(level);
            if (!isClockTimer) sendDaemonSync(settings.getFlag("live_window_enabled"), settings.getFlag("game_flashback_enabled"), !unsupported,
                    settings.getFlag("notify_mute_dnd_enabled"), settings.getFlag("notify_silent_push_enabled"),
                    settings.getFlag("notify_silent_focus_enabled"), settings.getFlag("notify_silent_game_enabled"));

            // While disconnected, a UMS or DAEMON create or update is still recorded but marked
            // stale. It is not retried until a reconnect or a fresh event re-arms it.
            if ("WATCH_DISCONNECTED".equals(level)) {
                setWatchConnected(false);
                if (isUmsOrDaemon(event)) {
                    retryTracker.submit(event, SystemClock.elapsedRealtime());
                    RetryEntry e = (RetryEntry) retryTracker.entries.get(event.sourceKey);
                    if (e != null && e.event.operation != 2) e.stale = true;
                }
                lastResult = "WATCH_DISCONNECTED"; lastSource = event.type; return;
            }
            if (unsupported) {
                lastResult = "UNSUPPORTED_WATCH"; lastSource = event.type; return;
            }
            synchronized (pendingStore) {}
            long now = SystemClock.elapsedRealtime();
            // A usable watch level seen while the state is FALSE counts as a reconnect. A close
            // queued under the close key is removed so it cannot close the card being shown again.
            if (isUmsOrDaemon(event)) {
                if (Boolean.FALSE.equals(watchConnected)) setWatchConnected(true);
                LinkedHashMap entries = retryTracker.entries;
                if (event.operation != 2) {
                    entries.remove(RetryTracker.closeKey(event));
                    RetryEntry e = (RetryEntry) entries.get(event.sourceKey);
                    if (e != null) {
                        // An entry left over from a close, or stale while connected, is re-armed.
                        // It gets a new sequence, zero attempts, is due now, and has lastSubmitted
                        // cleared so its replay is sent as CREATE.
                        if (e.event.operation == 2 || retryTracker.connected && e.stale) {
                            e.lastSubmitted = null; e.stale = false; e.sequence = ++retryTracker.sequence; e.attempts = 0; e.nextAttemptAt = now; e.pending = true;
                        }
                        if (e.pending || e.stale) {
                            retryTracker.submit(event, now);
                            // An entry that has used its 4 attempts is reset so a fresh event is
                            // retried at once.
                            if (e.attempts >= 4) { e.attempts = 0; e.nextAttemptAt = now; }
                        }
                        e.lastSeenAt = now;
                    }
                }
            }
            // offer returns a payload to send now, or null when the pending store holds it for
            // dispatchQueue. A held UMS or DAEMON payload still triggers reconcile so due retry
            // entries are flushed.
            LiveWindowPayload update = pendingStore.submit(event, now);
            dispatchQueue.reschedule();
            if (update != null) { if (!handleDispatch(update)) return; }
            else if (isUmsOrDaemon(event)) reconcileLiveCards();
            if (isRevive) {
                int leadSeconds = settings.getReviveLeadSeconds();
                TripleKey setResult;
                synchronized (reviveScheduler) {
                    // Revive countdown state machine. With lead 30, a first event showing 45 s
                    // creates an entry with deadline now+45000 and goes through
                    // createSequencedEvent. A later event showing 20 s falls inside the lead, so
                    // the entry is alerted, gets the next sequence and builds a notification.
                    if (event.isGameFlashback() && event.operation != 2) {
                        int leadSec = Math.max(0, Math.min(300, leadSeconds));
                        String key = event.sourceKey;
                        int remaining = CountdownNotifier.parseCountdownSeconds(event.text, event.title, event.shortText);
                        boolean revived = CountdownNotifier.isRevived(event.shortText, event.text, event.title);
                        String status = CountdownNotifier.classifyStatus(event.title, event.text, event.shortTitle, event.shortText);
                        ReviveEntry entry = (ReviveEntry) reviveScheduler.pendingRequests.get(key);
                        if (entry != null && remaining > 0) {
                            // A changed status classification discards the entry and starts a new
                            // round.
                            if (status.equals(entry.status)) {
                                if (entry.alerted) {
                                    long deadline = entry.deadline;
                                    // 已提醒过的倒计时重新开始或过期后，视为新一轮
                                    if (now >= deadline && (remaining > entry.remainingSeconds || now > deadline + 2500L)) {
                                        entry = null;
                                    }
                                }
                            } else {
                                entry = null;
                            }
                        }
                        if (entry == null) {
                            // A new round with no positive countdown produces an empty result,
                            // which applyReviveResult ignores.
                            if (remaining <= 0) {
                                setResult = new TripleKey(null, null, 0L);
                            } else {
                                ReviveEntry created = new ReviveEntry(remaining, remaining * 1000L + now, key, event.type, event.packageName, event.event, status);
                                reviveScheduler.pendingRequests.put(key, created);
                                if (leadSec > 0 && remaining <= leadSec) {
                                    created.alerted = true;
                                    created.sequence = ++reviveScheduler.counter;
                                    setResult = new TripleKey(reviveScheduler.buildNotification(created, remaining, false), null, created.sequence);
                                } else {
                                    setResult = reviveScheduler.createSequencedEvent(created, now, leadSec);
                                }
                            }
                        } else if (entry.alerted) {
                            // An already alerted entry only tracks the new deadline. It keeps its
                            // sequence and never alerts twice.
                            if (remaining >= 0) {
                                entry.remainingSeconds = remaining;
                                entry.deadline = remaining * 1000L + now;
                            }
                            setResult = new TripleKey(null, null, entry.sequence);
                        } else if (!revived && (remaining != 0 || entry.remainingSeconds <= 0)) {
                            if (remaining > 0) {
                                entry.remainingSeconds = remaining;
                                entry.deadline = remaining * 1000L + now;
                                if (leadSec > 0 && remaining <= leadSec) {
                                    entry.alerted = true;
                                    entry.sequence = ++reviveScheduler.counter;
                                    setResult = new TripleKey(reviveScheduler.buildNotification(entry, remaining, false), null, entry.sequence);
                                } else {
                                    setResult = reviveScheduler.createSequencedEvent(entry, now, leadSec);
                                }
                            } else {
                                setResult = new TripleKey(null, null, entry.sequence);
                            }
                        } else {
                            // The remaining case is revived, or a drop to 0 from a positive count.
                            // The entry is closed out with a final notification built with its
                            // last argument true.
                            entry.remainingSeconds = 0;
                            entry.alerted = true;
                            entry.sequence = ++reviveScheduler.counter;
                            setResult = new TripleKey(reviveScheduler.buildNotification(entry, 0, true), null, entry.sequence);
                        }
                    } else {
                        setResult = new TripleKey(null, null, 0L);
                    }
                }
                applyReviveResult(event.sourceKey, event.type, setResult, now);
            }
        } else {
            // The close branch removes the pending entry first. For non-revive sources with
            // nothing pending, a UMS or DAEMON close goes through the tracker only while its entry
            // is pending. A CLOCK_TIMER close is rebuilt only if its key is still published.
            // Anything else is ignored.
            LiveWindowPayload close = pendingStore.removeAndFinish(event.sourceKey);
            dispatchQueue.reschedule();
            if (!isRevive) {
                if (close == null) {
                    if (isUmsOrDaemon(event)) { RetryEntry e = (RetryEntry) retryTracker.entries.get(event.sourceKey);
                        if (e != null && e.pending) { dispatchEvent(event); return; } }
                    if (!isClockTimer || !prefs.getStringSet("publishedKeys", Collections.EMPTY_SET).contains(event.sourceKey)) return;
                    close = RepeatThrottle.clockTimerPayload(event.sourceKey);
                }
                String mode = dispatchEvent(close);
                lastMode = mode; lastSource = close.type;
                // UMS and DAEMON report the raw dispatch mode. Other sources collapse to CLOSED,
                // BG_RESTRICTED or FAILED.
                lastResult = isUmsOrDaemon(close) ? mode : isSubmittedStatus(mode) ? "CLOSED" : "BG_RESTRICTED".equals(mode) ? "BG_RESTRICTED" : "FAILED";
                Logger.log("HEALTH_LIVE_DISPATCH source=" + close.type + " live_op=CLOSE mode=" + mode, Log.INFO);
            } else {
                // A revive close cancels the countdown timer and takes any final notification for
                // the key before closing the card. That notification is then sent as a standalone
                // alert if game flashback is still on.
                ScheduledFuture prevFuture = (ScheduledFuture) reviveFutures.remove(event.sourceKey);
                if (prevFuture != null) prevFuture.cancel(false);
                ReviveAlert alert = reviveScheduler.consumeNotification(event.sourceKey, SystemClock.elapsedRealtime(), settings.getReviveLeadSeconds());
                if (close != null) {
                    String mode = dispatchEvent(close);
                    lastMode = mode; lastSource = close.type;
                    lastResult = isSubmittedStatus(mode) ? "CLOSED" : "BG_RESTRICTED".equals(mode) ? "BG_RESTRICTED" : "FAILED";
                    Logger.log("HEALTH_LIVE_DISPATCH source=" + close.type + " live_op=CLOSE mode=" + mode, Log.INFO);
                }
                if (alert != null && settings.getFlag("game_flashback_enabled"))
                    sendReviveAlert(alert, close == null ? event.type : close.type, true);
            }
        }
    }

    // === 入队（广播→缓冲区） ===

    public final void enqueueEvent(LiveWindowPayload event) {
        // UMS creates and updates that are not game flashback are dropped outright while
        // screenCheck reports true. Closes always pass.
        if (event.operation != 2 && !event.isGameFlashback() && "UMS".equals(event.type) && screenCheck.getAsBoolean()) return;
        LinkedHashMap seen = (LinkedHashMap) submittedCache.helper;
        if (!submittedCache.accepts(event)) return;
        long ts = event.timestamp;
        // Timestamps are kept per type:sourceKey in insertion order. Removing before putting moves
        // the key to the end, and the oldest keys are evicted beyond 512. Negative timestamps are
        // not recorded.
        if (ts >= 0L) {
            String seenKey = event.type + ":" + event.sourceKey;
            seen.remove(seenKey);
            seen.put(seenKey, ts);
            while (seen.size() > 512) {
                seen.remove(seen.keySet().iterator().next());
            }
        }
        // A UMS or DAEMON create or update that the filter refuses becomes a close, so a card
        // already shown is removed.
        if (event.operation != 2 && isUmsOrDaemon(event) && (liveFilter == null || !liveFilter.isAccessAllowed(event))) {
            event = event.withOperation(2);
        }
        try {
            routeEvent(event);
        } finally {
            syncRunner.trigger();
        }
    }

    // === Snapshot 分页 ===

    public final void handleDaemonIntent(Intent intent, String source) {
        // Intents older than 15 s, judged by their wall-clock and elapsed extras, are ignored, as
        // is everything while stopped.
        if (!running || !TimeWindows.isWithin(intent.getLongExtra("at", 0L), intent.getLongExtra("elapsed", -1L), 15000L)) return;
        long now = SystemClock.elapsedRealtime();
        if ("io.github.exampledev.watchlink.live.READY_V3".equals(intent.getAction())) {
            // A READY from the daemon forgets the last flag set and resends it. The refresh below
            // is debounced to once per 2 s, so a second READY 1.5 s later triggers no window
            // refresh.
            if ("DAEMON".equals(source)) {
                lastFlagState = null;
                applySettingsFromStore();
            }
            if (now - lastRefreshMs >= 2000L) {
                lastRefreshMs = now;
                applySettingsFromStore();
                scheduleWindowRefresh();
            }
            return;
        }
        SnapshotSession session = (SnapshotSession) snapshotPages.get(source);
        if (session == null) return;
        String token = intent.getStringExtra("token");
        // A page is accepted only for an open, not-failed session with a matching token, within 15
        // s of the request, with the master flag on and the watch not known to be disconnected.
        if (session.failed || !session.token.equals(token)) return;
        long requestedAt = session.requestedAt;
        if (now < requestedAt || now - requestedAt >= 15000L || !settings.getFlag("live_window_enabled")
                || Boolean.FALSE.equals(watchConnected)) return;

        int page = intent.getIntExtra("page", 0);
        int pages = intent.getIntExtra("pages", 1);
        String prefix = "UMS".equals(source) ? "ums:" : "daemon:";
        SnapshotPage parsed = null;
        parse: {
            // A page must claim 1..4 pages with a valid index, at most 32 items and at most 128
            // retained keys. Every item must carry the source prefix and be a non-flashback create
            // or update, and every retained key must be non-null, at most 160 characters and carry
            // the prefix. Any violation drops this page without failing the session.
            if (pages < 1 || pages > 4 || page < 0 || page >= pages) break parse;
            ArrayList items = IntentExtras.readItems(intent);
            ArrayList<String> retained = intent.getStringArrayListExtra("retained");
            if (items == null || items.size() > 32 || retained == null || retained.size() > 128) break parse;
            ArrayList events = new ArrayList();
            for (Object item : items) {
                LiveWindowPayload parsedEvent = WatchLinkUtils2.parseLiveEvent((Intent) item, source);
                if (parsedEvent == null || !parsedEvent.sourceKey.startsWith(prefix) || parsedEvent.isGameFlashback() || parsedEvent.operation == 2) {
                    break parse;
                }
                events.add(parsedEvent);
            }
            for (String retainedKey : retained) {
                if (retainedKey == null || retainedKey.length() > 160 || !retainedKey.startsWith(prefix)) break parse;
            }
            parsed = new SnapshotPage(events, Set.copyOf(retained), intent.getBooleanExtra("complete", false), page, pages);
        }
        if (parsed == null) return;

        SnapshotPage merged = null;
        HashMap pageMap = session.pages;
        merge: {
            if (session.failed) break merge;
            int count = parsed.pages;
            if (count < 1 || count > 4) break merge;
            int index = parsed.page;
            if (index < 0 || index >= count) break merge;
            // Pages must agree on the page count. A different page arriving again at the same
            // index fails the whole session.
            if (session.pageCount != 0 && session.pageCount != count) {
                session.failed = true;
                break merge;
            }
            session.pageCount = count;
            SnapshotPage existing = (SnapshotPage) pageMap.putIfAbsent(index, parsed);
            if (existing != null && !existing.equals(parsed)) {
                session.failed = true;
                break merge;
            }
            // Waits until every page has arrived. With 3 pages, receiving 0 and 2 leaves the map
            // at size 2, and page 1 completes it. All pages must also agree on complete and
            // retained, and the merged total may not exceed 128 items.
            if (pageMap.size() != session.pageCount) break merge;
            ArrayList all = new ArrayList();
            for (int i = 0; i < session.pageCount; i++) {
                SnapshotPage part = (SnapshotPage) pageMap.get(i);
                if (part.complete != parsed.complete || !part.retained.equals(parsed.retained)) {
                    session.failed = true;
                    break merge;
                }
                all.addAll(part.items);
            }
            if (all.size() > 128) {
                session.failed = true;
                break merge;
            }
            merged = new SnapshotPage(List.copyOf(all), parsed.retained, parsed.complete, 0, 1);
        }
        if (merged == null) return;

        // The session is consumed. keys combines the retained keys, the keys the session already
        // knew and every item key. A complete snapshot is stored with its request time.
        snapshotPages.remove(source);
        if (merged.complete) completedSnapshots.remove(source);
        HashSet keys = new HashSet(merged.retained);
        keys.addAll(Set.copyOf(session.knownKeys));
        for (LiveWindowPayload item : (List<LiveWindowPayload>) merged.items) {
            keys.add(item.sourceKey);
        }
        if (merged.complete) {
            ((HashMap) submittedCache.owner).put(source, new SnapshotRecord(Set.copyOf(keys), session.requestedAt));
        }
        // The pending store compares its own prefix entries against keys and returns the closes to
        // send.
        ArrayList closes = pendingStore.drainPrefix(prefix, keys, merged.complete);
        for (int i = 0, n = closes.size(); i < n; i++) dispatchEvent((LiveWindowPayload) closes.get(i));

        // 快照中仍保留的卡片刷新存活时间
        for (String retainedKey : (Set<String>) merged.retained) {
            if (session.knownKeys.contains(retainedKey)) continue;
            TrackedPickup pickup = (TrackedPickup) pickupQueue.groupsByKey.get(retainedKey);
            if (pickup != null) {
                pickup.lastSeenAt = Math.max(pickup.lastSeenAt, now);
                retainedKey = pickup.group.publishedKey;
            }
            TrackedDelivery delivery = (TrackedDelivery) deliveryQueue.groupsByKey.get(retainedKey);
            if (delivery != null) {
                delivery.lastSeenAt = Math.max(delivery.lastSeenAt, now);
                retainedKey = delivery.group.taskKey;
            }
            LinkedHashMap taskEntries = taskTracker.tasks;
            StyleKey task = (StyleKey) taskEntries.get(retainedKey);
            if (task != null) {
                taskEntries.put(retainedKey, new StyleKey(task.type, task.sourceKey, Math.max(task.first, now), task.second));
                retainedKey = "task:".concat(task.sourceKey);
            }
            synchronized (pendingStore) {
                PendingRequest entry = (PendingRequest) pendingStore.entries.get(retainedKey);
                if (entry != null) entry.deadline = Math.max(entry.deadline, now);
            }
        }
        for (LiveWindowPayload item : (List<LiveWindowPayload>) merged.items) {
            // Known items are replayed only when newer than the recorded timestamp. A known key
            // with no recorded timestamp defaults to Long.MAX_VALUE and is therefore always
            // skipped.
            if (session.knownKeys.contains(item.sourceKey) && item.timestamp <= (Long) session.knownTimestamps.getOrDefault(item.sourceKey, Long.MAX_VALUE)) {
                continue;
            }
            enqueueEvent(item);
        }
        // Only a complete snapshot may close grouped cards. Each queue drains the entries its
        // filter selects, and those payloads are run through handleLiveEvent.
        List pickupCloses = merged.complete ? pickupQueue.drainMatching(new PrefixFilter(prefix, keys, (byte) 1)) : Collections.EMPTY_LIST;
        for (Object o : pickupCloses) handleLiveEvent((LiveWindowPayload) o);
        List taskCloses = merged.complete ? taskTracker.removeMatching(new PrefixFilter(prefix, keys, (byte) 2)) : Collections.EMPTY_LIST;
        for (Object o : taskCloses) handleLiveEvent((LiveWindowPayload) o);
        List deliveryCloses = merged.complete ? deliveryQueue.drainMatching(new PrefixFilter(prefix, keys, (byte) 0)) : Collections.EMPTY_LIST;
        for (Object o : deliveryCloses) handleLiveEvent((LiveWindowPayload) o);
        dispatchQueue.reschedule();
        syncRunner.trigger();
        Logger.log("HEALTH_LIVE_SNAPSHOT source=" + source + " complete=" + merged.complete + " count=" + merged.items.size(), Log.INFO);
    }

    // === 统一路由 ===

    public final void routeEvent(LiveWindowPayload event) {
        String key = event.sourceKey;
        String pkg = event.packageName;
        String type = event.type;
        long ts = event.timestamp;
        int op = event.operation;

        // 事件离开原分组类型时，先关闭旧分组中的卡片
        if (op != 2) {
            if (taskTracker.tasks.containsKey(key) && !TaskRegistry.isTrackable(event)) {
                ArrayList skipped = taskTracker.removeMatching(new ContainsMatcher(key, (byte) 8));
                for (int i = 0, n = skipped.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) skipped.get(i));
            }
            if (deliveryQueue.groupsByKey.containsKey(key) && !OrderBatcher.isDeliveryOrder(event)) {
                ArrayList skipped = deliveryQueue.drainMatching(new ContainsMatcher(key, (byte) 6));
                for (int i = 0, n = skipped.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) skipped.get(i));
            }
            if (pickupQueue.groupsByKey.containsKey(key) && !OrderBatcher.isPickUpOrder(event)) {
                ArrayList skipped = pickupQueue.drainMatching(new ContainsMatcher(key, (byte) 7));
                for (int i = 0, n = skipped.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) skipped.get(i));
            }
        }

        // === 任务路由 ===
        if (op == 2) {
            // A close for a tracked task key drains that key's entries and stops. A close for an
            // untracked key falls through to the later stages.
            if (taskTracker.tasks.containsKey(key)) {
                ArrayList closed = taskTracker.removeMatching(new ContainsMatcher(key, (byte) 8));
                for (int i = 0, n = closed.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) closed.get(i));
                return;
            }
        } else if (settings.getFlag("live_window_enabled") && !NotificationParser.isMarketPackage(pkg)
                && (TaskRegistry.isTrackable(event) || taskTracker.tasks.containsKey(key))) {

            // The first time a source key joins a task group, its standalone card is closed, using
            // the pending entry if there is one and otherwise the event itself.
            if (!taskTracker.tasks.containsKey(key)) {
                LiveWindowPayload close = pendingStore.removeAndFinish(key);
                closeCardWindow(close == null ? event : close);
            }

            long now = SystemClock.elapsedRealtime();
            HashMap groupEvents = taskTracker.tasksById;
            ArrayList result = new ArrayList();
            LinkedHashMap entries = taskTracker.tasks;
            StyleKey state = (StyleKey) entries.get(key);
            String incomingKey = TaskRegistry.taskKey(event);
            // A key that is no longer a task, or now belongs to a different task group, is drained
            // and tracked from scratch.
            if (state != null && (!TaskRegistry.isTrackable(event) || !state.sourceKey.equals(incomingKey))) {
                result.addAll(taskTracker.removeMatching(new ContainsMatcher(key, (byte) 8)));
                state = null;
            }

            track: {
                if (TaskRegistry.isTrackable(event)) {
                    boolean digestChanged;
                    if (state == null) {
                        // At 128 tracked keys, new task events are shown ungrouped.
                        if (entries.size() >= 128) {
                            result.add(event);
                            break track;
                        }
                        digestChanged = true;
                    } else {
                        digestChanged = !state.type.digest2().equals(event.digest2());
                    }
                    long revision;
                    // The shared revision counter advances only when the content digest changed.
                    // Otherwise the key keeps its previous revision.
                    if (digestChanged) {
                        revision = taskTracker.lastSequence + 1L;
                        taskTracker.lastSequence = revision;
                    } else {
                        revision = state.second;
                    }
                    entries.put(key, new StyleKey(event, incomingKey, now, revision));
                    LiveWindowPayload current = (LiveWindowPayload) groupEvents.get(incomingKey);
                    boolean advanced = current == null || (ts >= 0 && ts > current.timestamp);
                    // The group's published event, under "task:" plus the group key, is replaced
                    // when it is missing, was marked stale on a disconnect, or the content changed
                    // with a newer timestamp. An untimestamped change also counts when the key was
                    // already tracked. The key that set it is recorded as owner.
                    if (current == null || taskTracker.pendingTags.remove(incomingKey) || (digestChanged && (advanced || (ts < 0 && state != null)))) {
                        groupEvents.put(incomingKey, event.withSourceKey("task:".concat(incomingKey)));
                        taskTracker.taskIds.put(incomingKey, key);
                    }
                    // The group's current event is always resent, even when this update did not
                    // replace it.
                    result.add(groupEvents.get(incomingKey));
                } else {
                    result.add(event);
                }
            }
            for (int i = 0, n = result.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) result.get(i));
            return;
        }

        // === 外卖路由 ===
        if (op == 2) {
            if (deliveryQueue.groupsByKey.containsKey(key)) {
                ArrayList closed = deliveryQueue.drainMatching(new ContainsMatcher(key, (byte) 6));
                for (int i = 0, n = closed.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) closed.get(i));
                return;
            }
        } else if (settings.getFlag("live_window_enabled") && !NotificationParser.isMarketPackage(pkg)
                && (OrderBatcher.isDeliveryOrder(event) || deliveryQueue.groupsByKey.containsKey(key))) {

            if (!deliveryQueue.groupsByKey.containsKey(key)) {
                LiveWindowPayload close = pendingStore.removeAndFinish(key);
                closeCardWindow(close != null ? close : event);
                // When no pending card existed and the owner package differs from the package, a
                // second close is sent for the same card under the owner package.
                if (close == null && !event.ownerPackage.equals(pkg)) {
                    closeCardWindow(new LiveWindowPayload(event.type, event.sourceKey, event.ownerPackage, event.title, event.text, event.shortTitle, event.shortText, event.event, event.progress, event.operation, event.extra, event.business, "", event.ownerPackage, "", event.timestamp));
                }
            }

            long now = SystemClock.elapsedRealtime();
            ArrayList result = new ArrayList();
            HashMap queueById = deliveryQueue.groupsByKey;
            TrackedDelivery state = (TrackedDelivery) queueById.get(key);
            String incomingKey = OrderBatcher.groupKey(event);
            if (state != null && (!OrderBatcher.isDeliveryOrder(event) || !state.group.key.equals(incomingKey))) {
                result.addAll(deliveryQueue.drainMatching(new ContainsMatcher(key, (byte) 6)));
                state = null;
            }

            deliver: {
                if (OrderBatcher.isDeliveryOrder(event)) {
                    boolean created;
                    if (state == null) {
                        if (queueById.size() >= 128) {
                            result.add(event);
                            break deliver;
                        }
                        created = true;
                    } else {
                        created = false;
                    }
                    boolean digestChanged = created || !state.event.digest2().equals(event.digest2());
                    DeliveryGroup group;
                    if (created) {
                        group = (DeliveryGroup) deliveryQueue.keyIndex.computeIfAbsent(incomingKey, new FieldKeyFunction((byte) 20));
                        TrackedDelivery added = new TrackedDelivery(group, event, now);
                        String addedKey = added.key;
                        queueById.put(addedKey, added);
                        group.entries.put(addedKey, added);
                    } else {
                        group = state.group;
                        state.event = event;
                        state.lastSeenAt = now;
                    }
                    // The incoming priority is the largest value p81.u gives for the four text
                    // fields.
                    int priority = Math.max(Math.max(TextScore.score(event.title), TextScore.score(event.text)), Math.max(TextScore.score(event.shortTitle), TextScore.score(event.shortText)));
                    LiveWindowPayload current = group.current;
                    boolean advanced = current == null || ts > current.timestamp;
                    boolean older = current != null && ts >= 0L && ts < current.timestamp;
                    // A group held at priority 6 drops to 0 when a tagged, changed, not-older
                    // event arrives with priority 1 or 2. This lets that event take over below.
                    if (!older && !ObjectsUtil.isBlank(event.tag) && digestChanged && group.priority == 6 && (priority == 1 || priority == 2)) {
                        group.priority = 0;
                    }
                    // An event with a positive priority below the group's is ignored for
                    // selection, as are older events. Otherwise it takes over when the group is
                    // empty or stale, outranks the group, or changed content while being an
                    // update, newer, or a UMS event replacing a non-UMS one. For example, with
                    // group priority 3, an incoming priority of 2 is ignored, while 0 is never
                    // treated as lower.
                    boolean lowerPriority = priority > 0 && priority < group.priority;
                    boolean umsTakesOver = group.current != null && "UMS".equals(type) && !"UMS".equals(group.current.type);
                    if (!older && !lowerPriority
                            && (group.current == null || group.stale || priority > group.priority || digestChanged && (!created || advanced || umsTakesOver))) {
                        group.priority = Math.max(group.priority, priority);
                        group.current = event.withSourceKey(group.taskKey);
                        group.stale = false;
                    }
                    LiveWindowPayload selected = group.current;
                    // A stale group sends nothing until an event re-selects it.
                    if (selected != null && !group.stale) result.add(selected);
                } else {
                    result.add(event);
                }
            }
            for (int i = 0, n = result.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) result.get(i));
            Logger.log("HEALTH_LIVE_DELIVERY_SOURCE source=" + type + " result=CORRELATED", Log.INFO);
            return;
        }

        // === PICK_UP 路由 ===
        if (op == 2) {
            if (pickupQueue.groupsByKey.containsKey(key)) {
                ArrayList closed = pickupQueue.drainMatching(new ContainsMatcher(key, (byte) 7));
                for (int i = 0, n = closed.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) closed.get(i));
                return;
            }
        } else if (settings.getFlag("live_window_enabled") && !NotificationParser.isMarketPackage(pkg)
                && (OrderBatcher.isPickUpOrder(event) || pickupQueue.groupsByKey.containsKey(key))) {

            HashMap queueById = pickupQueue.groupsByKey;
            HashMap groups = pickupQueue.keyIndex;
            // An untracked pick-up event whose key is not the group's own published key has its
            // standalone card closed directly through dispatchEvent.
            if (!queueById.containsKey(key) && OrderBatcher.isPickUpOrder(event) && !key.equals("pickup:" + OrderBatcher.dedupKey(event))) {
                LiveWindowPayload close = pendingStore.removeAndFinish(key);
                dispatchEvent(close == null ? event.withOperation(2) : close);
            }

            int priorCount = groups.size();
            long now = SystemClock.elapsedRealtime();
            ArrayList result = new ArrayList();
            List materialized = result;
            TrackedPickup state = (TrackedPickup) queueById.get(key);
            if (state != null && (!OrderBatcher.isPickUpOrder(event) || !state.group.key.equals(OrderBatcher.dedupKey(event)))) {
                result.addAll(pickupQueue.drainMatching(new ContainsMatcher(key, (byte) 7)));
                state = null;
            }
            pickup: {
                if (OrderBatcher.isPickUpOrder(event)) {
                    boolean digestChanged;
                    if (state == null) {
                        if (queueById.size() >= 128) {
                            result.add(event);
                            break pickup;
                        }
                        digestChanged = true;
                    } else {
                        digestChanged = !state.event.digest2().equals(event.digest2());
                    }
                    // When a tracked key's update is older than its stored event, selection is
                    // left alone and only the group's current card is resent. state is non-null
                    // here, so nothing drained is lost by replacing the list.
                    if (state != null && ts >= 0 && ts < state.event.timestamp) {
                        // 旧于当前的更新只重发分组当前卡片
                        materialized = List.of(state.group.selectedEvent);
                    } else {
                        PickupGroup group;
                        if (state == null) {
                            group = (PickupGroup) groups.computeIfAbsent(OrderBatcher.dedupKey(event), new FieldKeyFunction((byte) 21));
                            state = new TrackedPickup(event, group, now);
                            String addedKey = state.key;
                            queueById.put(addedKey, state);
                            group.entries.put(addedKey, state);
                        } else {
                            group = state.group;
                            state.event = event;
                            state.lastSeenAt = now;
                        }
                        if (group.selectedKey != null && !group.stale) {
                            // The selection moves to this key only when content changed and the
                            // timestamp is newer, or equal and the event comes from UMS.
                            if (digestChanged && ts >= 0) {
                                long currentTimestamp = group.selectedEvent.timestamp;
                                if (ts > currentTimestamp || (ts == currentTimestamp && "UMS".equals(type))) {
                                    group.selectedKey = state.key;
                                    group.stale = false;
                                }
                            }
                        } else {
                            group.selectedKey = state.key;
                            group.stale = false;
                        }
                        result.add(OrderBatcher.selectNext(group));
                    }
                } else {
                    result.add(event);
                }
            }
            for (int i = 0, n = materialized.size(); i < n; i++) handleLiveEvent((LiveWindowPayload) materialized.get(i));
            // TRACKED means this event created a new pick-up group. CORRELATED means it joined an
            // existing one.
            Logger.log("HEALTH_LIVE_PICKUP source=" + type + " result=" + (groups.size() > priorCount ? "TRACKED" : "CORRELATED"), Log.INFO);
            return;
        }
        handleLiveEvent(event);
    }

    // === 发送 ===

    public final void sendDaemonSync(boolean live, boolean gf, boolean watchSupported, boolean mute, boolean push, boolean focus, boolean game) {
        SevenFlagState f = new SevenFlagState(live, gf, watchSupported, mute, push, focus, game);
        // 与守护进程对同一期望值去重，开关无变化不发。
        if (f.equals(lastFlagState)) return;
        try {
            Intent i = new Intent("io.github.exampledev.watchlink.live.DAEMON_SYNC_V1")
                    .setPackage("com.huawei.health")
                    .addFlags(0x40000000)
                    .putExtra("enabled", live)
                    .putExtra("gameFlashbackEnabled", gf)
                    .putExtra("watchSupported", watchSupported)
                    .putExtra("notifyMuteDndEnabled", mute)
                    .putExtra("notifySilentPushEnabled", push)
                    .putExtra("notifySilentFocusEnabled", focus)
                    .putExtra("notifySilentGameEnabled", game);
            context.sendBroadcast(i);
            lastFlagState = f;
        } catch (RuntimeException ignored) {}
    }

    // === 七旗标变更入口 ===

    // 游戏 flashback 开关
    public final void setGameFlashbackEnabled(boolean v) {
        pushSettings(settings.getFlag("live_window_enabled"), v,
                settings.getFlag("notify_mute_dnd_enabled"), settings.getFlag("notify_silent_push_enabled"),
                settings.getFlag("notify_silent_focus_enabled"), settings.getFlag("notify_silent_game_enabled"));
        // Turning flashback off also closes pending flashback cards and drops countdown timers.
        if (!v) flushPendingOnDisable();
    }

    // 通知免打扰开关
    public final void setMuteDndEnabled(boolean v) {
        pushSettings(settings.getFlag("live_window_enabled"), settings.getFlag("game_flashback_enabled"), v,
                settings.getFlag("notify_silent_push_enabled"), settings.getFlag("notify_silent_focus_enabled"),
                settings.getFlag("notify_silent_game_enabled"));
    }

    // 通知静默·专注卡片开关
    public final void setSilentFocusEnabled(boolean v) {
        pushSettings(settings.getFlag("live_window_enabled"), settings.getFlag("game_flashback_enabled"),
                settings.getFlag("notify_mute_dnd_enabled"), settings.getFlag("notify_silent_push_enabled"), v,
                settings.getFlag("notify_silent_game_enabled"));
    }

    // 通知静默·游戏/普通卡片开关
    public final void setSilentGameEnabled(boolean v) {
        pushSettings(settings.getFlag("live_window_enabled"), settings.getFlag("game_flashback_enabled"),
                settings.getFlag("notify_mute_dnd_enabled"), settings.getFlag("notify_silent_push_enabled"),
                settings.getFlag("notify_silent_focus_enabled"), v);
    }

    // 通知静默·推入卡片开关
    public final void setSilentPushEnabled(boolean v) {
        pushSettings(settings.getFlag("live_window_enabled"), settings.getFlag("game_flashback_enabled"),
                settings.getFlag("notify_mute_dnd_enabled"), v, settings.getFlag("notify_silent_focus_enabled"),
                settings.getFlag("notify_silent_game_enabled"));
    }

    // 总开关
    public final void setLiveWindowEnabled(boolean v) {
        // The notifier is switched first. Turning the master flag off also clears the grouping
        // state and sends pending closes through onEnabledChanged.
        if (notifier != null) notifier.setActive(v);
        pushSettings(v, settings.getFlag("game_flashback_enabled"),
                settings.getFlag("notify_mute_dnd_enabled"), settings.getFlag("notify_silent_push_enabled"),
                settings.getFlag("notify_silent_focus_enabled"), settings.getFlag("notify_silent_game_enabled"));
        if (!v) onEnabledChanged(false);
    }

    // === 手表连接 ===

    public final void setWatchConnected(boolean connected) {
        if (!running) return;
        boolean changed = watchConnected == null || !watchConnected.booleanValue() == connected;
        watchConnected = Boolean.valueOf(connected);
        if (changed && notifier != null) notifier.reset();

        long now = SystemClock.elapsedRealtime();
        if (retryTracker.connected != connected) {
            retryTracker.connected = connected;
            for (RetryEntry e : (Collection<RetryEntry>) retryTracker.entries.values()) {
                e.sequence = ++retryTracker.sequence;
                if (e.event.operation == 2) {
                    if (connected) { e.attempts = 0; e.nextAttemptAt = now; }
                } else e.stale = true;
            }
        }
        if (connected) {
            sendDaemonSync(settings.getFlag("live_window_enabled"), settings.getFlag("game_flashback_enabled"),
                    !"UNSUPPORTED".equals(resolveWatchLevel()), settings.getFlag("notify_mute_dnd_enabled"),
                    settings.getFlag("notify_silent_push_enabled"), settings.getFlag("notify_silent_focus_enabled"),
                    settings.getFlag("notify_silent_game_enabled"));
            // On a real reconnect, the recovery backoff is reset so pending closes are retried at
            // once, and then cards are reconciled and refreshed.
            if (changed) {
                cardRegistry.recoveryKey = null; cardRegistry.recoveryAttempts = 0; cardRegistry.nextRecoveryAt = 0L;
                reconcileLiveCards();
                scheduleWindowRefresh();
            }
        } else {
            // On disconnect, the flag set is forgotten so the next connect resends it. Every group
            // is marked stale, snapshot sessions are dropped and the refresh task is cancelled.
            lastFlagState = null;
            for (Object g : pickupQueue.keyIndex.values()) ((PickupGroup) g).stale = true;
            for (Object g : deliveryQueue.keyIndex.values()) ((DeliveryGroup) g).stale = true;
            taskTracker.pendingTags.addAll(taskTracker.tasksById.keySet());
            snapshotPages.clear();
            completedSnapshots.clear();
            if (recoveryFuture != null) { recoveryFuture.cancel(false); recoveryFuture = null; }
        }
        scheduleNextSync();
        syncRunner.trigger();
    }

    // === 卡片占位申请 ===

    public final CardReservation reserveCard(LiveWindowPayload event) {
        if (running && settings.getFlag("live_window_enabled") && !screenCheck.getAsBoolean() && !event.isGameFlashback()
                && event.operation != 2 && submittedCache.accepts(event)) {
            if (liveFilter != null && liveFilter.isAccessAllowed(event)) {
                String level = resolveWatchLevel();
                if (!"WATCH_DISCONNECTED".equals(level) && !"UNSUPPORTED".equals(level)) {
                    reconcileLiveCards();
                    String deviceKey = deviceCatalog == null ? null : deviceCatalog.getIdentifier();
                    if (deviceKey != null && tryRecoverCards(deviceKey, SystemClock.elapsedRealtime())) {
                        String cardKey;
                        // The card key is the group's published key for delivery, pick-up and task
                        // events, and the source key otherwise.
                        if (OrderBatcher.isDeliveryOrder(event)) {
                            cardKey = "delivery:".concat(OrderBatcher.groupKey(event));
                        } else if (OrderBatcher.isPickUpOrder(event)) {
                            cardKey = "pickup:" + OrderBatcher.dedupKey(event);
                        } else if (TaskRegistry.isTrackable(event)) {
                            cardKey = "task:".concat(TaskRegistry.taskKey(event));
                        } else {
                            cardKey = event.sourceKey;
                        }
                        // Each group type caps new keys at 128 tracked entries. The pending store
                        // admits at most 8 cards for a key it does not already hold.
                        if (OrderBatcher.isDeliveryOrder(event)) {
                            HashMap tracked = deliveryQueue.groupsByKey;
                            if (!tracked.containsKey(event.sourceKey) && tracked.size() >= 128) return null;
                        } else if (OrderBatcher.isPickUpOrder(event)) {
                            HashMap tracked = pickupQueue.groupsByKey;
                            if (!tracked.containsKey(event.sourceKey) && tracked.size() >= 128) return null;
                        } else if (TaskRegistry.isTrackable(event)) {
                            Map tracked = taskTracker.tasks;
                            if (!tracked.containsKey(event.sourceKey) && tracked.size() >= 128) return null;
                        }
                        if (!pendingStore.contains(cardKey)) {
                            int size;
                            synchronized (pendingStore) {
                                size = pendingStore.entries.size();
                            }
                            if (size >= 8) return null;
                        }
                        long now = SystemClock.elapsedRealtime();
                        retryTracker.entries.values().removeIf(new ExpiryPredicate(now, (byte) 5));
                        Map entries = retryTracker.entries;
                        // After pruning entries the expiry predicate removes, the tracker must
                        // have room for 3 more entries, counting one fewer if the key is present.
                        // For example, 62 entries without the key gives 65 > 64 and no
                        // reservation, while 62 with the key gives 64 and passes.
                        if (entries.size() + 3 - (entries.containsKey(cardKey) ? 1 : 0) <= 64) {
                            CloseIdentity id = CloseIdentity.of(deviceKey, event.withSourceKey(cardKey));
                            boolean isNew = !cardRegistry.cards.contains(id);
                            // isNew is read before registering, so it reports whether this
                            // identity was already held.
                            if (cardRegistry.register(id)) return new CardReservation(id, isNew);
                        }
                    } else {
                        scheduleNextSync();
                    }
                }
            }
        }
        return null;
    }
}
