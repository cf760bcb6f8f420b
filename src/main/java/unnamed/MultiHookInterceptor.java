/*
 * Hooker that uses kind to pick one of nine behaviours, each casting target to a different type,
 * so target must match kind. Kind 0 filters notification broadcasts for a disconnect notifier: it
 * expires deleted entries, silences, throttles or stages pushes, and queues duplicates for a
 * delayed flush. Kind 1 merges scheduled symbols into a returned set, and kind 2 counts in-flight
 * calls around a check and reschedules afterwards. Kind 3 queues a background release after the
 * call, kind 4 rate-limits a refresh, kind 5 records holder objects, and kind 6 skips calls for
 * matching ids. Kind 7 refreshes two card views around a bind, and the default answers a Wi-Fi
 * query broadcast itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class MultiHookInterceptor implements XposedInterface.Hooker {
    public final byte kind;
    public final Object target;

    public MultiHookInterceptor(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        switch (this.kind) {
            case 0: {
                HealthDisconnectNotifier notifier = (HealthDisconnectNotifier) this.target;
                // The receiver is held weakly and replaced only when a different object arrives,
                // so repeated calls reuse the same reference.
                Object receiverObject = chain.getThisObject();
                if (receiverObject != null) {
                    Reference receiverRef = notifier.receiverRef;
                    if (receiverRef == null || receiverRef.get() != receiverObject) {
                        notifier.receiverRef = new WeakReference<>(receiverObject);
                    }
                }

                // Until the notifier is started, broadcasts pass through untouched, though the
                // receiver is still recorded above.
                if (!notifier.started) {
                    return chain.proceed();
                }

                Object intentArg = chain.getArg(1);
                if (!(intentArg instanceof Intent)) {
                    return chain.proceed();
                }

                Intent intent = (Intent) intentArg;
                WechatTakeoverPredicate listener = notifier.primaryListener;
                // The primary listener sees every intent first; its return value is ignored and
                // the intent continues down this path.
                if (listener != null) {
                    listener.test(intent);
                }

                String action = intent.getAction();
                // For a delete, the key comes from data_extra_noty_key, falling back to
                // notification_key, and the post time defaults to 0. Runtime errors are swallowed,
                // and the delete is always delivered to the original receiver.
                if ("com.huawei.bone.ACTION_NOTIFICATION_DELETE".equals(action)) {
                    try {
                        String notificationKey = intent.getStringExtra("data_extra_noty_key");
                        if (notificationKey == null || notificationKey.isEmpty()) {
                            notificationKey = intent.getStringExtra("notification_key");
                        }

                        if (notificationKey != null && !notificationKey.isEmpty()) {
                            notifier.expireEntry(notificationKey, intent.getLongExtra("data_extra_noty_posttime", 0L));
                        }
                    } catch (RuntimeException e) {
                    }

                    return chain.proceed();
                }

                if (!"com.huawei.bone.ACTION_NOTIFICATION_PUSH".equals(action)) {
                    return chain.proceed();
                }

                // Replayed pushes pass straight through, so they are not staged or throttled a
                // second time.
                if (intent.getBooleanExtra("watchlink_disconnect_replay", false)) {
                    return chain.proceed();
                }

                Bundle extras;
                try {
                    extras = intent.getExtras();
                } catch (RuntimeException e) {
                    return chain.proceed();
                }

                if (extras == null) {
                    return chain.proceed();
                }

                // A silent plain push gets reminder status 0 written onto the intent itself,
                // before staging and throttling are decided.
                if (extras.getBoolean("watchlink_silent_push", false) && HealthDisconnectNotifier.isPlainPush(extras)) {
                    intent.putExtra("data_extra_reminder_status", 0);
                }

                byte stage;
                // Stage 1 needs both the disconnect-stage setting and a plain push; every other
                // push keeps stage 0 and can only be throttled.
                if (notifier.settings.getFlag("notify_disconnect_stage_enabled") && HealthDisconnectNotifier.isPlainPush(extras)) {
                    stage = 1;
                } else {
                    stage = 0;
                }

                // A push staged while the watch is unreachable is swallowed here
                if (stage != 0 && !(notifier.deviceConnected && notifier.bluetoothEnabled)
                        && notifier.stageNotification(extras)) {
                    return null;
                }

                // Burst throttling applies only while the device is connected and bluetooth is on.
                // Pushes carrying a switch-change type or a live push type are exempt.
                if (notifier.deviceConnected && notifier.bluetoothEnabled) {
                    SettingsCache settings = notifier.settings;
                    if (settings.getFlag("notify_burst_throttle_enabled")) {
                        try {
                            String switchChangeType = extras.getString("notificationSwitchChangeType");
                            String livePushType = extras.getString("LIVE_NOTIFICATION_PUSH_TYPE");
                            if ((switchChangeType == null || switchChangeType.isEmpty())
                                    && (livePushType == null || livePushType.isEmpty())) {
                                String packageName = extras.getString("packagename");
                                if (packageName == null || packageName.isEmpty()) {
                                    packageName = extras.getString("data_package_name");
                                }

                                String category = extras.getString("data_category");
                                boolean wechatCall = extras.getBoolean("data_extra_send_call_wechat", false);
                                boolean nonWechatCall = extras.getBoolean("data_extra_send_call_no_wechat", false);
                                boolean batteryAlert = extras.getBoolean("watchlink_battery_alert", false);
                                boolean silent;
                                // The push counts as silent if any of these holds: it is a silent
                                // push, it is force-silent-staged, its reminder status is 0 (15
                                // when absent), or the event sink would silence it.
                                if (!extras.getBoolean("watchlink_silent_push", false) && !extras.getBoolean("watchlink_force_silent_staged", false) && extras.getInt("data_extra_reminder_status", 15) != 0 && !notifier.eventSink.shouldSuppress(extras)) {
                                    silent = false;
                                } else {
                                    silent = true;
                                }

                                // A throttled push is not dropped; it is downgraded to reminder
                                // status 0, tagged watchlink_force_silent_burst, and the bundle is
                                // written back into the intent.
                                if (notifier.ledger.shouldThrottle(settings.getBurstThrottleSec(), packageName, category, wechatCall, nonWechatCall, batteryAlert, silent, SystemClock.elapsedRealtime())) {
                                    extras.putInt("data_extra_reminder_status", 0);
                                    extras.putBoolean("watchlink_force_silent_burst", true);
                                    intent.putExtras(extras);
                                }
                            }
                        } catch (RuntimeException e) {
                        }
                    }
                }

                // Pushes that were not staged go to the original receiver here.
                if (stage == 0) {
                    return chain.proceed();
                }

                // Reaching this point means stage 1, with the device reachable or
                // stageNotification having declined. Under the notifier's lock, and only if the
                // queue accepts at this time, a copy of the extras is queued. That happens only
                // when its dedupe key is already queued or active; new keys fall through to the
                // normal dispatch.
                synchronized (notifier) {
                    long now = SystemClock.elapsedRealtime();
                    if (notifier.started && notifier.queue.hasEntry(now)) {
                        Bundle copy = new Bundle(extras);
                        EntryCache queue = notifier.queue;
                        String key = HealthDisconnectNotifier.dedupeKey(copy);
                        // The queued copy counts as silent if flagged as a silent push or if its
                        // reminder status is 0.
                        boolean silent = copy.getBoolean("watchlink_silent_push", false)
                                || copy.getInt("data_extra_reminder_status", 15) == 0;
                        boolean queued = false;
                        synchronized (queue) {
                            queue.evictExpired(now);
                            if (queue.entries.containsKey(key) || key.equals(queue.activeKey)) {
                                queue.put(key, copy, now, silent);
                                queued = true;
                            }
                        }

                        if (queued) {
                            ReentrancyState holder = (ReentrancyState) notifier.dispatchContext.get();
                            if (holder != null) {
                                holder.accepted = true;
                            }

                            // Only one flush is scheduled at a time: a kind-2 ConnectionNotifier
                            // runs 350 ms later unless one is already pending. Returning null
                            // keeps the duplicate from reaching the original receiver.
                            if (notifier.pendingFlush == null) {
                                notifier.pendingFlush = notifier.executor.schedule(new ConnectionNotifier(notifier, (byte) 2), 350L, TimeUnit.MILLISECONDS);
                            }
                            return null;
                        }
                    }
                }

                // The extras are published on dispatchGuard only for the duration of the original
                // call, and the finally block removes them even if that call throws.
                notifier.dispatchGuard.set(extras);

                try {
                    return chain.proceed();
                } finally {
                    notifier.dispatchGuard.remove();
                }
            }
            case 1: {
                HealthIconSync iconSync = (HealthIconSync) this.target;
                Object result = chain.proceed();
                Set scheduledSymbols = iconSync.scheduledSymbols;
                // The merge goes into a new HashSet, so the set returned by the original call is
                // not modified. It happens only when the feature is enabled, symbols are scheduled
                // and the result really is a Set.
                if (iconSync.enabled && !scheduledSymbols.isEmpty() && result instanceof Set) {
                    Set merged = new HashSet<>((Set) result);
                    merged.addAll(scheduledSymbols);
                    result = merged;
                }

                return result;
            }
            case 2: {
                AliveSyncManager manager = (AliveSyncManager) this.target;
                // pendingCheck goes up for the duration of the call and down in finally.
                // lastRunMillis is incremented on entry and again on exit, so it changes by two
                // per call.
                ++manager.pendingCheck;
                manager.lastRunMillis.incrementAndGet();

                try {
                    return chain.proceed();
                } finally {
                    --manager.pendingCheck;
                    manager.lastRunMillis.incrementAndGet();
                    // After every call, even a failing one, attemptCount resets and a kind-2
                    // SchedulerTask is posted with the manager as token at the current uptime, so
                    // it runs at the handler's next turn.
                    manager.attemptCount.set(0);
                    manager.host.handler.postAtTime(new SchedulerTask(manager, (byte) 2), manager, SystemClock.uptimeMillis());
                }
            }
            case 3: {
                BackgroundReleaseQueue releaseQueue = (BackgroundReleaseQueue) this.target;

                try {
                    return chain.proceed();
                } finally {
                    // The task_removed background release is queued after the original call, even
                    // when that call throws; it goes on only with releaseOnTaskRemoved on.
                    releaseQueue.runInBackground(new BooleanCheck(releaseQueue, (byte) 8), "task_removed", new TaskCallback((byte) 2));
                }
            }
            case 4: {
                ControlCenterHook hook = (ControlCenterHook) this.target;

                try {
                    // The host is looked up before the original call; a failed lookup leaves the
                    // previous currentHost in place.
                    hook.currentHost = hook.cardsProxyField.get(chain.getThisObject());
                } catch (ReflectiveOperationException e) {
                }

                Object result = chain.proceed();
                if (hook.isFeatureEnabled("mydevices_pull_refresh")) {
                    long now = SystemClock.elapsedRealtime();
                    AtomicLong lastRefresh = hook.lastRefreshNanos;
                    long last = lastRefresh.get();
                    // The refresh runs at most once per 15000 ms of elapsed realtime, and
                    // compareAndSet lets only one concurrent caller win. For example, with last 0
                    // and now 20000 the refresh runs and 20000 is stored; a call at 30000 sees a
                    // gap of 10000 and is skipped.
                    if (now - last >= 15000L && lastRefresh.compareAndSet(last, now)) {
                        try {
                            // If the executor rejects the task, the timestamp has already
                            // advanced, so no retry happens until the window passes.
                            hook.executor.execute(new ControlCenterTask(hook, (byte) 0));
                        } catch (RuntimeException e) {
                        }
                    }
                }

                return result;
            }
            case 5: {
                HomeRefreshHook hook = (HomeRefreshHook) this.target;
                Object result = chain.proceed();
                // The card is recorded after the original call, under the weakViews lock, and only
                // while the hook is not closed.
                synchronized (hook.weakViews) {
                    if (!hook.closed) {
                        hook.weakViews.put(chain.getThisObject(), Boolean.TRUE);
                    }
                }

                return result;
            }
            case 6: {
                // target is a Method that reads an id from the first argument; a null argument
                // skips the check and the call proceeds.
                if (chain.getArg(0) != null) {
                    Method idGetter = (Method) this.target;
                    Object id;
                    try {
                        id = idGetter.invoke(chain.getArg(0));
                    } catch (ReflectiveOperationException e) {
                        // Reflection failures are rethrown unchanged through sneakyThrow rather
                        // than wrapped.
                        throw sneakyThrow(e);
                    }
                    if (WatchPanelHook.isWatchLinkId(id)) {
                        // For a matching id the original method is never called, and null is
                        // returned in its place.
                        return null;
                    }
                }

                return chain.proceed();
            }
            case 7: {
                PhoneCardHooker hooker = (PhoneCardHooker) this.target;
                View root = (View) chain.getArg(0);
                // Both heart card views are refreshed before the original call and bound with
                // false after it; the views are looked up afresh each time.
                hooker.refreshView(hooker.findViewByKey(root, "heart_measure_card"));
                hooker.refreshView(hooker.findViewByKey(root, "cardHeartMeasureRecord"));
                Object result = chain.proceed();
                hooker.bindCard(hooker.findViewByKey(root, "heart_measure_card"), false);
                hooker.bindCard(hooker.findViewByKey(root, "cardHeartMeasureRecord"), false);
                return result;
            }
            default: {
                WifiQueryHook hook = (WifiQueryHook) this.target;
                // Once released, this hook passes every broadcast through.
                if (hook.released.get()) {
                    return chain.proceed();
                }

                Object intentArg = chain.getArg(1);
                if (!(intentArg instanceof Intent)) {
                    return chain.proceed();
                }

                Intent intent = (Intent) intentArg;
                if (!WatchLinkIntents.QUERY_ACTION.equals(intent.getAction())) {
                    return chain.proceed();
                }

                // The query is answered here and never reaches the original receiver
                Object receiverObject = chain.getThisObject();
                Object contextArg = chain.getArg(0);
                if (!(receiverObject instanceof BroadcastReceiver)) {
                    return null;
                }

                BroadcastReceiver receiver = (BroadcastReceiver) receiverObject;
                if (!(contextArg instanceof Context)) {
                    return null;
                }

                Context context = (Context) contextArg;
                int senderUid = receiver.getSentFromUid();
                String senderPackage = receiver.getSentFromPackage();
                // A reply is produced only when the sender uid is known (not negative), the sender
                // package matches, and the request extra is non-empty; otherwise the query is
                // still consumed. at defaults to 0 and elapsed to -1 when absent.
                if (senderUid >= 0 && "com.huawei.health".equals(senderPackage)) {
                    String request = intent.getStringExtra("request");
                    long at = intent.getLongExtra("at", 0L);
                    long elapsed = intent.getLongExtra("elapsed", -1L);
                    String trigger = intent.getStringExtra("trigger");
                    if (TimeWindows.isNonEmpty(request)) {
                        Context appContext = context.getApplicationContext();
                        // goAsync keeps the broadcast open past this return until the task
                        // finishes the PendingResult. If the executor rejects the task, the result
                        // is finished at once so the broadcast is not left pending.
                        BroadcastReceiver.PendingResult pendingResult = receiver.goAsync();

                        try {
                            hook.executor.execute(new DelayedBroadcastTask(hook, appContext, senderUid, senderPackage, at, elapsed, request, trigger, pendingResult));
                            return null;
                        } catch (RejectedExecutionException e) {
                            pendingResult.finish();
                            return null;
                        }
                    }
                }

                return null;
            }
        }
    }

    /**
     * Rethrows any Throwable without declaring it. The RuntimeException return type lets callers
     * write throw before the call, but the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
