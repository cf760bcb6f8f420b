/*
 * Runs one of four deferred tasks, chosen by mode. It reads its inputs from four untyped fields,
 * and each constructor fills them for its own case. The tasks are forwarding a live notification,
 * toggling the step sensor, answering a health-sync request over a binder, or applying a display
 * mode to an activity. Each branch casts the fields back to the types its constructor stored, so a
 * mode paired with other field types throws ClassCastException when run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// Runnable shared by several call sites; the mode selects the task.
public final class DispatchRunnable implements Runnable {
    /**
     * Any value other than 0, 1 or 2 takes the default activity branch, which expects the types
     * stored by the mode-3 constructor.
     */
    public final byte mode;
    /**
     * The meaning of these fields depends on the mode, as shown by the local names each branch
     * casts them to. The enabled flag marks a removal in mode 0, the sensor state to match in mode
     * 1, a query in mode 2 and a per-activity flag in the default branch.
     */
    public final Object target;
    public final Object extra;
    public final boolean enabled;
    public final Object payload;

    public DispatchRunnable(NotificationDaemonHook target, LiveWindowPayload extra, boolean enabled, LiveWindowPayload payload) {
        this.mode = 0;
        this.target = target;
        this.extra = extra;
        this.enabled = enabled;
        this.payload = payload;
    }

    /**
     * The only constructor through which mode can be 1 or 2, since the other two fix it at 0 and
     * 3.
     */
    public DispatchRunnable(Object target, boolean enabled, Object extra, Object payload, byte mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
        this.extra = extra;
        this.payload = payload;
    }

    public DispatchRunnable(ActivityRenderer target, Activity extra, TaggedList payload, boolean enabled) {
        this.mode = 3;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                NotificationDaemonHook hook = (NotificationDaemonHook) this.target;
                LiveWindowPayload notification = (LiveWindowPayload) this.extra;
                boolean removal = this.enabled;
                LiveWindowPayload liveEvent = (LiveWindowPayload) this.payload;
                // Nothing is posted once the hook is inactive. A RuntimeException from posting is
                // logged and swallowed, so it never leaves run.
                if (hook.active) {
                    try {
                        WatchLinkUtils2.postNotification(hook.context, notification);
                        Logger.e((removal ? "DAEMON_LIVE_REMOVE" : "DAEMON_LIVE_FORWARD") + " source=DAEMON live_event=" + liveEvent.event, Log.INFO);
                        return;
                    } catch (RuntimeException e) {
                        Logger.b("DAEMON_LIVE_FORWARD", e);
                        return;
                    }
                }
                return;
            }
            case 1: {
                BackgroundWorkScheduler scheduler = (BackgroundWorkScheduler) this.target;
                boolean sensorEnabled = this.enabled;
                Class<?> cls = (Class<?>) this.extra;
                Object value = this.payload;
                // The toggle is submitted only while the host is open and the sensor's current
                // state equals the captured one; otherwise the request is dropped.
                if (!scheduler.host.closed && !scheduler.host.sharedPrefs.getBoolean("sensor_paused", false) == sensorEnabled) {
                    scheduler.host.runGuarded("STEP_SENSOR_CHANGE", new StepCounterHook(scheduler, cls, value, sensorEnabled));
                    return;
                }
                return;
            }
            case 2: {
                HealthSyncReceiver receiver = (HealthSyncReceiver) this.target;
                boolean query = this.enabled;
                Intent intent = (Intent) this.extra;
                IBinder replyBinder = (IBinder) this.payload;
                HealthSyncManager manager = receiver.owner;
                SharedPreferences prefs = manager.prefs;
                ClassLoader classLoader = manager.classLoader;
                Context context = manager.context;
                // The finally below clears started on every exit, including early returns and
                // failures, so the manager can accept the next request.
                AtomicBoolean started = manager.started;
                boolean huaweiHealth = manager.huaweiHealth;
                String status;
                try {
                    try {
                        if (query) {
                            // The effective mask is the enabled types intersected with the
                            // requested ones: enabled 0b0110 and requested 0b0011 give 0b0010. A
                            // zero result throws, and the catch turns that into an error reply.
                            int mask = PrefsUtil.enabledMask(context, prefs) & intent.getIntExtra("mask", 0);
                            if (mask == 0) {
                                throw new IllegalStateException("SYNC_DISABLED");
                            }
                            HuaweiHealthSyncReader reader = new HuaweiHealthSyncReader(context, classLoader);
                            String watchId = manager.requestWatchId();
                            SyncBatch batch = reader.readBatch(mask, intent.getLongExtra("from", 0L), intent.getLongExtra("until", 0L), watchId);
                            // The enabled types may have changed while reading
                            if ((PrefsUtil.enabledMask(context, prefs) & mask) != mask) {
                                throw new IllegalStateException("SYNC_DISABLED");
                            }
                            // When the digest differs from the caller's known value, the whole
                            // batch is sent with the nonce. Returning here skips the status reply
                            // at the end.
                            if (!batch.digest3().equals(intent.getStringExtra("known"))) {
                                BinderReplies.sendBatch(replyBinder, intent.getStringExtra("nonce"), batch);
                                return;
                            }
                            // Data unchanged: only acknowledge the nonce
                            String nonce = intent.getStringExtra("nonce");
                            Parcel ackParcel = Parcel.obtain();
                            try {
                                ackParcel.writeString(nonce);
                                // Flag 1 makes this a one-way transaction, and the parcel is
                                // recycled even if transact throws. A throw reaches the catch
                                // below and produces an error reply.
                                replyBinder.transact(4, ackParcel, null, 1);
                            } finally {
                                ackParcel.recycle();
                            }
                            return;
                        }
                        if ("probe".equals(intent.getStringExtra("command"))) {
                            manager.logTableSchemas();
                            if (huaweiHealth) {
                                HuaweiHealthSyncReader reader = new HuaweiHealthSyncReader(context, classLoader);
                                String watchId = manager.requestWatchId();
                                // The window starts at local 00:00 seven calendar days back, so at
                                // 15:00 it covers seven days and fifteen hours.
                                long now = System.currentTimeMillis();
                                // Read from local midnight seven days ago until now
                                List records = reader.readBatch(1073742462,
                                        Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate().minusDays(7L)
                                                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                                        now, watchId).records;
                                int sessions = WatchLinkUtils.mergeSleepStages(records).size();
                                Logger.e("HEALTH_SYNC_SOURCE_OK records=" + records.size() + " sessions=" + sessions, Log.INFO);
                                status = "读取成功：" + records.size() + " 条记录，" + sessions + " 段睡眠";
                            } else {
                                // Resolving the account serves as the readiness check. If it
                                // throws, the catch replaces the status with the failure message.
                                HuaweiHealthSyncReader.resolveAccount(new HealthSyncWriter(context, classLoader, new ByteFlagSupplier((byte) 1), null).accountId);
                                status = "OPPO 数据库与账号已就绪";
                            }
                        } else if (!huaweiHealth && ("sync".equals(intent.getStringExtra("command")) || "single".equals(intent.getStringExtra("command")))) {
                            status = manager.runWindowSync("single".equals(intent.getStringExtra("command")), false);
                        } else if (!huaweiHealth && "status".equals(intent.getStringExtra("command"))) {
                            SharedPreferences statusPrefs = HealthSyncManager.statusPrefsIfOwned(context, prefs,
                                    HuaweiHealthSyncReader.resolveAccount(new HealthSyncWriter(context, classLoader, new ByteFlagSupplier((byte) 2), null).accountId));
                            status = statusPrefs == null ? "尚未同步" : statusPrefs.getString("status", "尚未同步");
                        } else {
                            status = "COMMAND_NOT_AVAILABLE";
                        }
                    } catch (Throwable th) {
                        // Failures become a readable status. Only a sync command with the flag off
                        // saves it. A query gets an error code instead of a status reply, and
                        // other commands are logged and still reply below.
                        status = HealthSyncManager.syncFailureMessage(th);
                        if (!huaweiHealth && "sync".equals(intent.getStringExtra("command"))) {
                            manager.saveStatus(status, false);
                        }
                        if (query) {
                            BinderReplies.sendError(replyBinder, intent.getStringExtra("nonce"), HealthSyncManager.rootErrorCode(th));
                            return;
                        }
                        Logger.e("HEALTH_SYNC_PROBE_FAILED source=" + (huaweiHealth ? "HUAWEI" : "OHEALTH") + " error=" + th.getClass().getSimpleName(), Log.INFO);
                    }
                } finally {
                    started.set(false);
                }
                // Every non-query path that gets here sends exactly one one-way status reply with
                // code 1, and any exception while sending is swallowed.
                Parcel replyParcel = Parcel.obtain();
                try {
                    replyParcel.writeString(status);
                    replyBinder.transact(1, replyParcel, null, 1);
                } catch (Exception ignored) {
                } finally {
                    replyParcel.recycle();
                }
                return;
            }
            default: {
                ActivityRenderer renderer = (ActivityRenderer) this.target;
                Activity activity = (Activity) this.extra;
                TaggedList data = (TaggedList) this.payload;
                boolean flag = this.enabled;
                try {
                    // The UI is updated only while the renderer shows and the activity is alive,
                    // and only for data whose label matches the renderer's current source.
                    // Exceptions are logged under LOAD.
                    if (renderer.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                        List extras = data.extras;
                        List entries = data.entries;
                        String label = data.label;
                        if (label.equals(renderer.source.label())) {
                            renderer.dataByActivity.put(activity, data);
                            renderer.flagByActivity.put(activity, flag);
                            // Each latest value is the maximum LongExtractor mode 6 yields over a
                            // list, or -1 if the list is empty. The default is 0 when the flag is
                            // set, else 2 if extras are newer, else 1. Entries max 100 and extras
                            // max 200 give 2; two empty lists compare -1 with -1 and give 1.
                            long latestEntry = entries.stream().mapToLong(new LongExtractor((byte) 6)).max().orElse(-1L);
                            long latestExtra = extras.stream().mapToLong(new LongExtractor((byte) 6)).max().orElse(-1L);
                            int mode = flag ? 0 : latestExtra > latestEntry ? 2 : 1;
                            int requested = activity.getIntent().getIntExtra("io.github.evbelio.TEMPERATURE_MODE", mode);
                            // A requested mode is used only when its data is available
                            if ((requested != 0 || flag) && (requested != 1 || !entries.isEmpty()) && (requested != 2 || !extras.isEmpty())) {
                                mode = requested;
                            }
                            renderer.applyMode(activity, mode);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ActivityRenderer.logError("LOAD", e);
                    return;
                }
            }
        }
    }
}
