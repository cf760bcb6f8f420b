/*
 * Runs one of many small deferred jobs chosen by a byte code, so one Runnable type can be posted
 * to handlers and executors in place of many separate task classes. The constructor stores a
 * target object and a kind; run() switches on the kind, casts the target to the type that kind
 * expects, and performs that job. Jobs range from layout and semantics refreshes and battery or
 * queue checks to font-metadata loading, scope-permission requests and cached-card restores.
 * Several jobs take the target's own lock or clear a "scheduled" flag first, so the owning object
 * can schedule the task again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.FontsContract;
import android.util.Log;
import android.view.ActionMode;

import androidx.collection.IntSet;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction, so one instance always does the
     * same job.
     */
    public final byte kind;
    /**
     * The object the job acts on; its real type depends on kind, and a mismatched pair fails with
     * ClassCastException inside run().
     */
    public final Object target;

    public DispatchTask2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Fetches the emoji font, builds its metadata and reports the result to the loader's callback. */
    private final void loadEmojiMetadata() {
        // The target is the loader that owns the lock, the callback, the context and the
        // cleanup method cleanUp().
        FontRequestMetadataLoader loader = (FontRequestMetadataLoader) this.target;
        synchronized (loader.lock) {
            // With no callback registered nobody would receive the result, so the font fetch is
            // skipped entirely.
            if (loader.callback == null) {
                return;
            }
        }
        try {
            // Any exception from here on, including the explicit RuntimeExceptions below, is
            // caught at the bottom and sent to the callback's failure method.
            FontsContract.FontInfo result = loader.retrieveFontInfo();
            int resultCode = result.getResultCode();
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Only result code 0 goes on; any other code becomes a failure whose message carries
            // the numeric code.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo metadata;
            int i = Build.VERSION.SDK_INT;
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            try {
                Context context = loader.context;
                // The single fetched font is wrapped in a one-element array because the typeface
                // builder takes an array.
                FontsContract.FontInfo[] fonts = new FontsContract.FontInfo[]{result};
                AppUtils.beginTraceSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = FontsContract.buildTypeface(context, null, fonts);
                } finally {
                    Trace.endSection();
                }
                // The font file is memory-mapped separately from the typeface; the metadata is
                // read from this buffer, not from the typeface.
                MappedByteBuffer buffer = BitmapValidator.mmap(loader.context, result.getUri());
                // A null from either the map or the typeface build becomes the same "Unable to
                // open file." failure.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                try {
                    // Each begin-section call here has its own endSection in a finally block, so
                    // the trace sections stay balanced even when building fails.
                    metadata = new MetadataRepo(typeface, CardBroadcaster.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font was loading; a cleared callback silently drops the result.
            synchronized (loader.lock) {
                LoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // cleanUp() runs on both the success and the failure path after the callback has been told.
            loader.cleanUp();
        } catch (Throwable th) {
            synchronized (loader.lock) {
                LoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(th);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        // Each case returns right after its job, so exactly one branch runs per call.
        switch (this.kind) {
            case 0:
                ((p) this.target).b();
                return;
            case 1:
                ((ActionDispatcher3) this.target).value();
                return;
            // Measures and lays out first, then checks semantics, so the check sees the new
            // layout; the flag is cleared only after both steps finish.
            case 2: {
                SemanticsBridge delegate = (SemanticsBridge) this.target;
                Trace.beginSection("Compose:semantics:measureAndLayout");
                try {
                    delegate.view.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    delegate.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                delegate.checkingForSemanticsChanges = false;
                return;
            }
            case 3: {
                ContentCaptureBridge manager = (ContentCaptureBridge) this.target;
                // When manager.isEnabled() is false the whole content-capture pass is skipped and the flag is
                // left as it was.
                boolean enabled = manager.isEnabled();
                HostView view = manager.view;
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        view.measureAndLayout(true);
                        IntSet previousIds = manager.reportedIds;
                        int[] elements = previousIds.elements;
                        long[] groups = previousIds.metadata;
                        // Control words are read in groups of eight slots; with fewer than two
                        // words lastGroup is negative and the scan is skipped.
                        int lastGroup = groups.length - 2;
                        if (lastGroup >= 0) {
                            int groupIndex = 0;
                            while (true) {
                                long group = groups[groupIndex];
                                // Groups whose slots are all empty or deleted are skipped.
                                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                    // For every group but the last this gives 8; when groupIndex
                                    // equals lastGroup, ~0 >>> 31 is 1, so only 7 slots are read,
                                    // e.g. lastGroup 3 at groupIndex 3 yields 8 - 1 = 7.
                                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // Only slots whose low control byte is below 128 hold an
                                        // element; the group is shifted right by 8 bits to move to
                                        // the next slot.
                                        if ((0xffL & group) < 128L) {
                                            int id = elements[(groupIndex << 3) + slot];
                                            // An id from the previous set that the current nodes no
                                            // longer reports is queued as a disappear event, and
                                            // boundsUpdates is signalled once for each such id.
                                            if (!manager.currentSemanticsNodes().contains(id)) {
                                                manager.bufferedEvents.add(new ContentCaptureEvent(id, manager.snapshotTime, EventType.VIEW_DISAPPEAR, null));
                                                manager.boundsUpdates.offer(Unit.INSTANCE);
                                            }
                                        }
                                        group >>= 8;
                                    }
                                    // A short count means the last group was just read, so the
                                    // scan ends there.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (groupIndex == lastGroup) {
                                    break;
                                }
                                groupIndex++;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events come after the disappear scan, walking from the
                            // semantics root; updateSemanticsCopy(currentSemanticsNodes()) then records the current set
                            // for the next pass.
                            manager.sendAppearEvents(view.getSemanticsOwner().rootNode(), manager.previousRoot);
                        } finally {
                            Trace.endSection();
                        }
                        manager.updateSemanticsCopy(manager.currentSemanticsNodes());
                        manager.invalidateSemanticsNodes();
                        manager.checkingForSemanticsChanges = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            }
            case 4: {
                ActionMode actionMode = ((TextToolbar) this.target).actionMode;
                // With no action mode active there is nothing to finish.
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;
            }
            case 5:
                ((ConsumerTask) this.target).accept(new SyncStatus(false, false, false, false, "UNKNOWN"));
                return;
            case 6:
                ((ConsumerTask) this.target).accept(new ClockReminderState(false, false, false, false, "UNKNOWN"));
                return;
            case 7: {
                ClockHookInstaller installer = (ClockHookInstaller) this.target;
                ServiceComponents action = installer.activeAction;
                // The overlay is used only when the active action still matches and has a
                // connection; otherwise nothing happens.
                if (installer.matches(action) && action.connection != null) {
                    installer.overlay.onOccurrence(action.connection);
                }
                return;
            }
            case 8:
                ActivityHost.dispatch((ActivityHost) this.target);
                return;
            case 9: {
                FrameDispatcher bridge = (FrameDispatcher) this.target;
                Runnable currentTask = bridge.pendingTask;
                // The pending task is cleared only after it returns, so if it throws, the field
                // still holds it.
                if (currentTask != null) {
                    currentTask.run();
                    bridge.pendingTask = null;
                }
                return;
            }
            case 10: {
                ContextHelper store = (ContextHelper) this.target;
                synchronized (store.lock) {
                    // The scheduled flag is cleared under the lock before flushing, not after, so
                    // a request made while the flush runs is not hidden behind a flag that is
                    // still set.
                    store.flushScheduled = false;
                }
                try {
                    store.flush();
                } catch (IOException | RuntimeException e) {
                    Log.w("WatchLink", "DIAGNOSTIC_STORAGE_UNAVAILABLE");
                }
                return;
            }
            case 11:
                loadEmojiMetadata();
                return;
            case 12:
                ((ki0) this.target).i = true;
                return;
            case 13: {
                BatteryAlertMonitor monitor = (BatteryAlertMonitor) this.target;
                if (monitor.monitoring) {
                    Intent intent;
                    try {
                        // Registering a null receiver for the sticky battery action returns the
                        // current battery intent without keeping a receiver.
                        intent = monitor.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                        if (intent != null) {
                            monitor.lastIntent = intent;
                        } else {
                            // When the system returns no intent or throws, the last intent that
                            // was received is used, and nothing runs if none exists yet.
                            intent = monitor.lastIntent;
                        }
                    } catch (RuntimeException e) {
                        intent = monitor.lastIntent;
                    }
                    if (intent != null) {
                        monitor.onBatteryChanged(intent);
                    }
                }
                return;
            }
            case 14: {
                // Same battery read as the previous case, but reached through the observer's
                // target and without the monitoring check.
                BatteryAlertMonitor monitor2 = (BatteryAlertMonitor) ((SettingsObserver2) this.target).target;
                Intent intent;
                try {
                    intent = monitor2.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    if (intent != null) {
                        monitor2.lastIntent = intent;
                    } else {
                        intent = monitor2.lastIntent;
                    }
                } catch (RuntimeException e2) {
                    intent = monitor2.lastIntent;
                }
                if (intent != null) {
                    monitor2.onBatteryChanged(intent);
                }
                return;
            }
            case 15: {
                WatchLinkReceiver monitor3 = (WatchLinkReceiver) this.target;
                // The queue is checked only while the notifier is started and its link is ready.
                if (((HealthDisconnectNotifier) monitor3.target).started
                        && ((HealthDisconnectNotifier) monitor3.target).isLinkReady()) {
                    EntryCache queue = ((HealthDisconnectNotifier) monitor3.target).queue;
                    long nowMillis = SystemClock.elapsedRealtime();
                    boolean allExpired;
                    // Eviction and the emptiness test run under one queue lock, so no entry can be
                    // added between them.
                    synchronized (queue) {
                        queue.evictExpired(nowMillis);
                        allExpired = queue.entries.isEmpty();
                    }
                    HealthDisconnectNotifier notifier = (HealthDisconnectNotifier) monitor3.target;
                    // An empty queue after eviction leads to the alert check; otherwise another
                    // flush is scheduled.
                    if (allExpired) {
                        notifier.isDisconnectAlertDue();
                    } else {
                        notifier.scheduleFlush();
                    }
                }
                return;
            }
            case 16:
                ((ConsumerTask) this.target).accept(CommandChecker.createDefaultStatus());
                return;
            case 17:
                ((NotificationListenerWatchdog) this.target).checkAndRecover();
                return;
            case 18: {
                ArrayList futures = (ArrayList) this.target;
                int size = futures.size();
                int index = 0;
                while (index < size) {
                    Future future = (Future) futures.get(index);
                    index++;
                    if (!future.isDone()) {
                        // cancel(false) does not interrupt tasks already running; the list size is
                        // read once before the loop.
                        future.cancel(false);
                    }
                }
                return;
            }
            case 19:
                ((HealthSyncReceiver) this.target).owner.started.set(false);
                return;
            case 20: {
                HealthSyncReceiver reschedulable = (HealthSyncReceiver) this.target;
                if (!reschedulable.owner.closed) {
                    HealthSyncManager watchLinkNotifier = reschedulable.owner;
                    // The health-sync broadcast is sent only while the manager is open and this
                    // check returns nonzero.
                    if (PrefsUtil.readStatus(watchLinkNotifier.context, PrefsUtil.statusStore(watchLinkNotifier.context)) != 0) {
                        AppUtils.sendHealthSyncBroadcast(reschedulable.owner.context, false);
                    }
                }
                return;
            }
            case 21: {
                WechatNotificationProxy watchLinkNotifier2 = (WechatNotificationProxy) this.target;
                // Restoring the native switch is attempted only while takeover is active; any
                // exception is logged, not rethrown.
                if (watchLinkNotifier2.takeoverActive) {
                    try {
                        watchLinkNotifier2.restoreNativeSwitch();
                    } catch (Exception e3) {
                        Logger.error("WECHAT_NATIVE_SWITCH_UNAVAILABLE", e3);
                    }
                }
                return;
            }
            case 22:
                ((WatchLinkNotifier) this.target).sendHelloThrottled();
                return;
            case 23: {
                WifiReplyReceiver watchLinkReceiver2 = (WifiReplyReceiver) this.target;
                try {
                    WifiSyncManager watchLinkNotifier3 = watchLinkReceiver2.owner;
                    WifiAckTracker ackTracker = watchLinkNotifier3.ackTracker;
                    DeviceCatalog watchLink = watchLinkNotifier3.watchLink;
                    // Any exception while pruning acknowledgements is swallowed.
                    ackTracker.retainPresent(new HookDispatcher(watchLink, (byte) 12));
                } catch (Exception e4) {
                }
                return;
            }
            case 24: {
                Debouncer debouncer = (Debouncer) this.target;
                // The cancel test and the clearing of pending happen under the debouncer's lock;
                // the action then runs outside it, so it can schedule a new debounce without
                // holding the monitor.
                synchronized (debouncer) {
                    if (debouncer.closed) {
                        return;
                    }
                    debouncer.pending = null;
                }
                debouncer.task.run();
                return;
            }
            case 25: {
                RescheduleTimer reschedulable2 = (RescheduleTimer) this.target;
                // Unlike the debouncer, the whole collection and every callback run while this
                // timer's lock is held.
                synchronized (reschedulable2) {
                    if (!reschedulable2.closed) {
                        reschedulable2.pending = null;
                        try {
                            ArrayList due = reschedulable2.policy.collectDue(reschedulable2.clock.getAsLong());
                            int size = due.size();
                            int index = 0;
                            while (index < size) {
                                LiveWindowPayload payload = (LiveWindowPayload) due.get(index);
                                index++;
                                reschedulable2.callback.accept(payload);
                            }
                        } finally {
                            // reschedule() sits in finally, so a callback that throws still leaves
                            // a next run scheduled.
                            reschedulable2.reschedule();
                        }
                    }
                }
                return;
            }
            case 26:
                HotReloadManager.applyPermissionResult((ScopePermissionState) this.target);
                return;
            case 27: {
                Collection activity = (List) this.target;
                HashSet pending = HotReloadManager.pendingScopeNames;
                // A request still pending blocks a new one; this task then does nothing.
                if (pending.isEmpty()) {
                    HotReloadManager.refreshServiceState();
                    ArrayList granted = HotReloadManager.grantedScopes;
                    // A null granted list means the service state could not be read, shown as
                    // "UNAVAILABLE".
                    if (granted == null) {
                        HotReloadManager.scopeState = "UNAVAILABLE";
                        HotReloadManager.publishState();
                    } else {
                        // Missing scopes are the requested ones minus those already granted, e.g.
                        // requested [a, b, c] with granted [b] gives [a, c].
                        ArrayList missing = new ArrayList<>(activity);
                        missing.removeAll(granted);
                        if (missing.isEmpty()) {
                            HotReloadManager.scopeState = "ALREADY_GRANTED";
                            HotReloadManager.publishState();
                        } else {
                            IHealthSyncService settings = HotReloadManager.service;
                            // The token is bumped so that results and timeouts from an earlier
                            // round, which carry an older token, can be told apart from this
                            // round.
                            long expected = HotReloadManager.connectionToken + 1L;
                            HotReloadManager.connectionToken = expected;
                            HotReloadManager.anyScopeDenied = false;
                            ArrayList requested = new ArrayList<>(activity.size());
                            for (Object scope : activity) {
                                Objects.requireNonNull(scope);
                                requested.add(scope);
                            }
                            HotReloadManager.requestedScopes = Collections.unmodifiableList(requested);
                            // Missing scopes are marked pending and the state is published before
                            // any request goes out, so a result arriving at once finds its scope
                            // listed.
                            pending.addAll(missing);
                            HotReloadManager.scopeState = "PENDING";
                            HotReloadManager.publishState();
                            int size = missing.size();
                            int index = 0;
                            while (index < size) {
                                String scope = (String) missing.get(index);
                                index++;
                                try {
                                    // Each scope is requested on its own; a request that throws is
                                    // recorded as denied for that scope, and the loop goes on.
                                    settings.service.requestScope(Collections.singletonList(scope), new RenderContext(settings, expected, scope));
                                } catch (RuntimeException e5) {
                                    Logger.error("SCOPE_REQUEST_FAILED", e5);
                                    HotReloadManager.onScopeRequestResult(settings, expected, scope, false);
                                }
                            }
                            // A timeout for this round fires after 120000 ms, two minutes, tagged
                            // with the same token.
                            HotReloadManager.executor.schedule(new DeferredAction(settings, expected, (byte) 5), 120000L, TimeUnit.MILLISECONDS);
                        }
                    }
                }
                return;
            }
            case 28: {
                ConsumerTask callback2 = (ConsumerTask) this.target;
                IHealthSyncService settings2 = HotReloadManager.service;
                byte[] bArr = null;
                if (settings2 != null) {
                    try {
                        if (HotReloadManager.isServiceReady(settings2)) {
                            String stringExtra = settings2.getPreferences().getString("watch_card_image_hash", "");
                            // The stored hash must pass the hex check before it is used to build a
                            // file name; an empty or malformed value leaves the result null.
                            if (HookBuilder.isSha256Hex(stringExtra)) {
                                ParcelFileDescriptor.AutoCloseInputStream input = new ParcelFileDescriptor.AutoCloseInputStream(settings2.openFile(HookBuilder.buildWatchImageName(stringExtra)));
                                byte[] readImageBytes;
                                boolean valid;
                                // The stream is closed on both paths; a close failure during an
                                // error is attached as a suppressed exception, not lost.
                                try {
                                    readImageBytes = HookBuilder.readImageBytes(input, stringExtra);
                                    valid = BitmapValidator.isValidImage(readImageBytes);
                                } catch (Throwable th4) {
                                    try {
                                        input.close();
                                    } catch (Throwable th5) {
                                        th4.addSuppressed(th5);
                                    }
                                    throw th4;
                                }
                                // Bytes that fail image validation are dropped, so the callback
                                // receives null instead.
                                if (valid) {
                                    bArr = readImageBytes;
                                }
                                input.close();
                            }
                        }
                    } catch (Exception e7) {
                    }
                }
                // The callback always runs on the main thread, with null after any failure.
                new Handler(Looper.getMainLooper()).post(new DeferredJob(callback2, bArr, (byte) 8));
                return;
            }
            default: {
                MyDevicesPanelController cardController = (MyDevicesPanelController) this.target;
                if (!cardController.closed) {
                    try {
                        SharedPreferences prefs = cardController.context.getSharedPreferences("io.github.exampledev.watchlink.mydevices_card_cache_v1", 0);
                        // The cached card is used only when its stored device id equals the
                        // controller's; otherwise only the refresh below runs.
                        if (((String) cardController.scheduler).equals(prefs.getString("deviceId", ""))) {
                            // Missing cache entries fall back to battery -1 and updatedAt 0.
                            WatchCardInfo device = new WatchCardInfo((String) cardController.scheduler, prefs.getString("watchName", "HUAWEI WATCH"),
                                    "", false, prefs.getInt("battery", -1), false, prefs.getLong("updatedAt", 0L));
                            PanelUpdate cachedState = new PanelUpdate(device, cardController.loadCachedDeviceImage(), false);
                            ((Handler) cardController.mainHandler).post(new DeferredJob(cardController, cachedState, (byte) 10));
                        }
                        // Disposal is checked again because the controller may have been disposed
                        // while the cache was read.
                        if (!cardController.closed) {
                            BitmapValidator.requestRefresh(cardController.context, false);
                        }
                    } catch (RuntimeException e6) {
                        // Runtime failures in reading or posting are logged and do not escape
                        // run().
                        Logger.error("MYDEVICES_PANEL_STATE_PULL_FAILED", e6);
                    }
                }
                return;
            }
        }
    }
}
